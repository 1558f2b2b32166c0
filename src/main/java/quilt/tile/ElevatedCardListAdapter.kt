/*
 * Binds each detail item to a quilt_elevated_card_detail_row row. Images load through the
 * delegate's requestManager and the link's tap goes to the delegate's handleAction, so the adapter
 * itself keeps no state beyond items.
 */
package quilt.tile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cards.TileElevatedCardListComponent
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

/**
 * The rows of an elevated detail card: icon, title, the highlighted texts one per line, and a link
 * text whose tap sends the row's action to [delegate].
 */
class ElevatedCardListAdapter(private val delegate: MaintenanceRepository) :
    RecyclerView.Adapter<ElevatedCardListAdapter.RowHolder>() {

    var items: List<TileElevatedCardListComponent.Data.DetailItem> = listOf()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.quilt_elevated_card_detail_row, parent, false)
    )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // The icon loads on every bind so a recycled row does not keep the previous item's
        // picture.
        delegate.requestManager.load(item.leftIconUrl).into(holder.icon)
        val texts = item.highlightedCard?.texts
        // The highlighted text is hidden when texts is null or empty.
        holder.highlighted.visibility = if (texts.isNullOrEmpty()) View.GONE else View.VISIBLE
        // For example, texts "5 GB" and "30 days" show as two lines.
        holder.highlighted.text = texts?.joinToString("\n")
        holder.link.text = item.deeplinkTextTitle
        // Only a null title hides the link; an empty one leaves it visible.
        holder.link.visibility = if (item.deeplinkTextTitle == null) View.GONE else View.VISIBLE
        // The listener is set on every bind, so a recycled row always sends the current item's
        // action.
        holder.link.setOnClickListener { delegate.handleAction(item.action) }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.leftIcon)
        val title: TextView = view.findViewById(R.id.title)
        val highlighted: TextView = view.findViewById(R.id.highlightedText)
        val link: TextView = view.findViewById(R.id.linkText)
    }
}
