/*
 * Binds each detail to a quilt_tile_detail_row row whose left side shows the detail and right side
 * its value. Both sides go through bindSide, which loads icons with the delegate's requestManager
 * and sends icon taps to the delegate's handleAction.
 */
package quilt.tile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cards.DetailsListComponent
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

/**
 * The rows of a detail list card: each row shows its detail on the left and its value on the
 * right, each with an optional icon whose action goes to [delegate].
 */
class TileListAdapter(private val delegate: MaintenanceRepository) :
    RecyclerView.Adapter<TileListAdapter.RowHolder>() {

    var items: List<DetailsListComponent.Detail> = listOf()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.quilt_tile_detail_row, parent, false)
    )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = items[position]
        // The same binding serves both halves of the row, so a change in bindSide affects both
        // sides alike.
        bindSide(row.detail, holder.detailTitle, holder.detailIcon)
        bindSide(row.value, holder.valueTitle, holder.valueIcon)
    }

    private fun bindSide(data: DetailsListComponent.DetailData?, title: TextView, icon: ImageView) {
        // A null side shows no title and, since its icon URL is then null too, a hidden icon.
        title.text = data?.title
        val iconUrl = data?.icon
        // The icon is hidden when it has no URL, and only a present URL is loaded.
        icon.visibility = if (iconUrl == null) View.GONE else View.VISIBLE
        if (iconUrl != null) delegate.requestManager.load(iconUrl).into(icon)
        val action = data?.iconAction
        // Passing null when there is no action clears a listener left by the row's previous item
        // after recycling.
        icon.setOnClickListener(if (action == null) null else View.OnClickListener { delegate.handleAction(action) })
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val detailTitle: TextView = view.findViewById(R.id.detailTitle)
        val detailIcon: ImageView = view.findViewById(R.id.detailIcon)
        val valueTitle: TextView = view.findViewById(R.id.valueTitle)
        val valueIcon: ImageView = view.findViewById(R.id.valueIcon)
    }
}
