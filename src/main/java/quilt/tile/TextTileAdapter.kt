/*
 * Shows a list of plain strings as text tiles. onCreateViewHolder inflates the tile layout and
 * builds a TextTileBinding from its subtitle and title views, throwing with the missing view's
 * resource name if either is absent. onBindViewHolder writes each string into the binding's label
 * and makes it visible.
 */
package quilt.tile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.ViewFinder
import tilebinding.TextTileBinding
import com.alsabex.selfcare.au.R

class TextTileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Uses the default setter, so assigning a list does not notify the adapter; callers must do
     * that.
     */
    var items: List<String> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns TextTileHolder.
        val h: TextTileHolder = holder as TextTileHolder
        val item:String = items.get(position)
        with(h.binding.label) {
            visibility = View.VISIBLE
            text = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_quilt_component_tile_text2, parent, false)
        // Unchecked cast, so the layout's root must be a LinearLayout; it fills two binding slots
        // below.
        val layout = view as LinearLayout
        // Updated before each lookup so the exception names the first absent view; the title id
        // comes from the zendesk chat R class, not the app's.
        var missingId = R.id.subtitle
        val subtitle = ViewFinder.findChildView(R.id.subtitle, view) as TextView?
        if (subtitle != null) {
            missingId = zendesk.chat.R.id.title
            val title = ViewFinder.findChildView(zendesk.chat.R.id.title, view) as TextView?
            if (title != null) {
                val binding = TextTileBinding(layout, layout, subtitle, title)
                return TextTileHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class TextTileHolder(val binding: TextTileBinding) :
        RecyclerView.ViewHolder(binding.root)

}
