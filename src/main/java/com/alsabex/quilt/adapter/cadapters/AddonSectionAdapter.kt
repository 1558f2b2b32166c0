/*
 * Binds a section card into a layout with a header block (title, optional subtitle, disclaimer and
 * a horizontal legend list) above a grid of child items. bind reads the card's data and fills the
 * header only when sectionHeader is present. It hands legends and visibleItems to fresh adapters
 * from AdapterFactory, each built around the same delegate. createBinding builds the
 * AddonSectionBinding that bind later casts holder.binding to, and the casts in bind assume
 * isForItem has already matched a SectionCard.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.binding.AddonSectionBinding
import app.cards.SectionCard
import app.cards.TitleCard
import app.support.AdapterFactory
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class AddonSectionAdapter(
    val delegate: MaintenanceRepository
) : BindingDelegate() {

    override val layoutId: Int get() =
        R.layout.quilt_comp_addon_section

    override fun isForItem(item: Any): Boolean =
        item is SectionCard

    /**
     * A card without data returns without touching any view, and a null sectionHeader leaves
     * title, subtitle, disclaimer and legend as they were.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as SectionCard

        item.data?.apply {

            val binding = holder.binding as AddonSectionBinding

            sectionHeader?.apply {

                binding.title.text = title

                // Both branches set visibility, since a recycled view may still carry an earlier
                // card's state; a null subtitle hides the view and leaves its old text in place.
                subtitle?.also { sub ->
                    binding.subtitle.apply {
                        text = sub
                        visibility = View.VISIBLE
                    }
                } ?: run { binding.subtitle.visibility = View.GONE }

                val txt = disclaimer
                binding.disclaimer.apply {
                    if (txt != null) {
                        text = txt
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                val legendItems = legends
                binding.legend.apply {
                    if (legendItems != null) {
                        // A new adapter is made on every bind, and the list is set on it before it
                        // is attached under the horizontal layout manager.
                        val adapter = AdapterFactory.createAdapter(delegate, null)
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        adapter.setData(legendItems)
                        setAdapter(adapter)
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            visibleItems?.apply {

                val adapter = AdapterFactory.createAdapter(delegate, null)

                // A TitleCard as the first entry gives a single-column grid, and any other first
                // entry gives two columns, as does an empty visibleItems list.
                val spanCount =
                    if (firstOrNull() as? TitleCard != null) {
                        1
                    } else {
                        2
                    }

                binding.recycler.apply {
                    // A new GridLayoutManager is set on each bind so the span count follows the
                    // current first item.
                    layoutManager = GridLayoutManager(context, spanCount)
                    setAdapter(adapter)
                    // Turning off nested scrolling keeps this grid from dispatching nested scroll
                    // events to an enclosing scrolling parent.
                    isNestedScrollingEnabled = false
                }

                adapter.setData(this)
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // id always holds the view being looked up, so the exception names the first missing one
        // in the order disclaimer, legend, recycler, subtitle, title.
        var id = R.id.disclaimer
        val disclaimer = ViewFinder.findService<TextView>(R.id.disclaimer, view)
        if (disclaimer != null) {
            id = R.id.legend
            val legend = ViewFinder.findService<RecyclerView>(R.id.legend, view)
            if (legend != null) {
                id = R.id.recycler
                val recycler = ViewFinder.findService<RecyclerView>(R.id.recycler, view)
                if (recycler != null) {
                    // The root cast happens only once the first three children are found, and it
                    // throws if the inflated root is not a LinearLayout.
                    val root = view as LinearLayout
                    id = R.id.subtitle
                    val subtitle = ViewFinder.findService<TextView>(R.id.subtitle, view)
                    if (subtitle != null) {
                        // The title id comes from another package's R class rather than this app's
                        // R.
                        id = zendesk.chat.R.id.title
                        val title = ViewFinder.findService<TextView>(zendesk.chat.R.id.title, view)
                        if (title != null) {
                            return AddonSectionBinding(root, disclaimer, legend, recycler, subtitle, title)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
