/*
 * Binds a ProgressSection to a title, a two-column peek grid holding the first two components and
 * a two-column full grid holding the rest. An expander row appears only when there are more than
 * two components. The adapter is its own OnToggleListener and keeps one mutable field naming the
 * full grid to act on. Every bind and every expander toggle sets that field to the current row's
 * full grid. onToggle then expands or collapses that grid and passes its height to the delegate's
 * setStatusCode.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import android.widget.TextView
import adapter.AbstractSupportAdapter
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.GridMaxTwoExpandableBinding
import app.sections.ProgressSection
import app.support.AdapterFactory
import support.collapse
import support.expand
import app.support.ViewFinder.findChildView
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

/**
 * One instance is shared by all rows, so the peekRecycler field is shared state across rows.
 */
class GridMaxTwoExpandableWidgetAdapter(
        val delegate: MaintenanceRepository) : BindingDelegate(), OnToggleListener {

    /**
     * Holds the full grid of the last bound or toggled item, not the peek grid. onToggle acts
     * only on that view; a row's own expander points it at that row's grid first.
     */
    var peekRecycler: RecyclerView? = null

    override val layoutId: Int
        get() = R.layout.quilt_wgt_grid_max_two_expandable

    override fun isForItem(item: Any) = item is ProgressSection

    /**
     * A section without header components gets an empty expander row. Null section components
     * hide the expander.
     */
    override fun bind(delegateHolder: DelegateViewHolder, item: Any, position: Int) {
        val holder = delegateHolder as DelegateViewHolder.BindingHolder
        val vb = holder.binding as GridMaxTwoExpandableBinding
        val section = item as ProgressSection
        vb.title.text = section.header?.title

        // Each row's listener points the shared field at its own full grid before calling the
        // adapter's onToggle, so the toggle acts on the tapped row even when another row was bound
        // last.
        val headingAdapter = AdapterFactory.createAdapter(delegate, object : OnToggleListener {
            override fun onToggle(expanded: Boolean, animate: Boolean) {
                peekRecycler = vb.fullRecycler
                this@GridMaxTwoExpandableWidgetAdapter.onToggle(expanded, animate)
            }
        })
        // reverseLayout is true, so heading items are laid out from the end of the row.
        val headingLayoutManager = LinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, true)
        vb.sectionExpander.layoutManager = headingLayoutManager
        val headerList = section.header?.components.orEmpty()
        headingAdapter.setData(headerList)
        vb.sectionExpander.adapter = headingAdapter

        // For example, 3 components show the expander, put [c0, c1] in the peek grid and [c2] in
        // the full grid; 2 or fewer components, or null, hide it.
        if ((section.components?.size ?: 0) <= 2) {
            vb.sectionExpander.visibility = View.GONE
        } else {
            vb.sectionExpander.visibility = View.VISIBLE
        }

        section.components?.let {
            val peekListAdapter: AbstractSupportAdapter = AdapterFactory.createAdapter(delegate, null)
            vb.peekRecycler.apply {
                layoutManager = GridLayoutManager(context, 2)
                adapter = peekListAdapter
                isNestedScrollingEnabled = false
            }
            // take(2) returns fewer items without error, so one component gives a one-item peek
            // grid.
            peekListAdapter.setData(it.take(2))

            val fullListAdapter: AbstractSupportAdapter = AdapterFactory.createAdapter(delegate, null)
            vb.fullRecycler.apply {
                layoutManager = GridLayoutManager(context, 2)
                adapter = fullListAdapter
                isNestedScrollingEnabled = false
            }
            // Binding also repoints the shared field, so without a toggle it names the most
            // recently bound row's full grid.
            peekRecycler = vb.fullRecycler
            // With two or fewer components the full grid is given an empty list.
            if (it.size <= 2)
                fullListAdapter.setData(listOf())
            else
                fullListAdapter.setData(it.subList(2, it.size))
        }

    }

    // Looks up every view of the layout and reports the first missing one by its id
    override fun createBinding(view: View): ViewBinding {
        // id tracks the view being looked up so the exception names the first one missing.
        var id = com.stripe.android.R.id.barrier
        if ((findChildView(com.stripe.android.R.id.barrier, view) as Barrier?) != null) {
            id = R.id.fullRecycler
            val fullRecycler = findChildView(R.id.fullRecycler, view) as RecyclerView?
            if (fullRecycler != null) {
                id = R.id.peekRecycler
                val peekRecycler = findChildView(R.id.peekRecycler, view) as RecyclerView?
                if (peekRecycler != null) {
                    val layout = view as ConstraintLayout
                    id = R.id.sectionExpander
                    val sectionExpander = findChildView(R.id.sectionExpander, view) as RecyclerView?
                    if (sectionExpander != null) {
                        id = zendesk.chat.R.id.title
                        val title = findChildView(zendesk.chat.R.id.title, view) as TextView?
                        if (title != null) {
                            // The barrier is only checked, not passed into the binding.
                            return GridMaxTwoExpandableBinding(layout, fullRecycler, peekRecycler, sectionExpander, title)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * A null field makes both branches do nothing.
     */
    override fun onToggle(expanded: Boolean, animate: Boolean) {
        if (expanded) {
            peekRecycler?.let { r ->
                if (animate)
                    // Only an unanimated expand passes the grid's height to setStatusCode; an
                    // animated expand passes an empty callback.
                    r.expand {}
                else
                    r.expand {
                        delegate.setStatusCode(r.height)
                    }
            }
        } else {
            // Collapse always passes the negated height of the full grid, read when the callback
            // runs.
            peekRecycler?.let { r ->
                r.collapse {
                    delegate.setStatusCode(-r.height)
                }
            }
        }
    }
}
