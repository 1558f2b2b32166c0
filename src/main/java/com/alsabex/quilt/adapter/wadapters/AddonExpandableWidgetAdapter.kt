/*
 * Binds an AddonItem to a widget that shows its first component in a peek list and the remaining
 * components in a full list that expands and collapses. Each bind builds three new adapters from
 * AdapterFactory. Two of them, for the peek and full lists, get no listener. The third fills a
 * horizontal expander row and receives an OnToggleListener that closes over this row's lists.
 * Toggling flips the first card's truncated flag, refreshes the peek list, and expands or
 * collapses the full list. Expanding also records a click event and a tracking event first.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import android.widget.TextView
import adapter.AbstractSupportAdapter
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.compose.ui.layout.MiscHelpers
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.AddonExpandableBinding
import app.cards.SectionCard
import app.instrumentation.model.InstrumentationLogger
import app.sections.AddonItem
import app.support.AdapterFactory
import support.collapse
import support.expand
import app.support.ViewFinder.findChildView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.quilt.instrumentation.QuiltLegacyInstrumentationImpl
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

/**
 * One instance serves every row; apart from the instrumentation field it keeps no per-row state,
 * so each row's views and adapters live only in bind's locals and listener.
 */
class AddonExpandableWidgetAdapter(
        val delegate: MaintenanceRepository) : BindingDelegate() {

    val instrumentation: QuiltLegacyInstrumentationImpl = QuiltLegacyInstrumentationImpl()

    override val layoutId: Int
        get() = R.layout.quilt_wgt_addon_expandable

    /**
     * bind casts straight to AddonItem, so it relies on rows being routed here only after this
     * check passes.
     */
    override fun isForItem(item: Any) = item is AddonItem

    override fun bind(delegateHolder: DelegateViewHolder, item: Any, position: Int) {
        val holder = delegateHolder as DelegateViewHolder.BindingHolder
        val vb = holder.binding as AddonExpandableBinding
        val section = item as AddonItem
        val full = vb.fullRecycler
        val peek = vb.peekRecycler
        // Separate adapters keep the peek and full lists' data independent; the null listener
        // means their items get no toggle callback.
        val fullAdapter: AbstractSupportAdapter = AdapterFactory.createAdapter(delegate, null)
        val peekAdapter: AbstractSupportAdapter = AdapterFactory.createAdapter(delegate, null)
        // Null components become an empty list, so the peek list, full list and expander row are
        // all left empty.
        val components = section.components ?: emptyList()
        peek.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = peekAdapter
            isNestedScrollingEnabled = false
        }
        // With components [c0, c1, c2] the peek list gets [c0] and the full list gets [c1, c2].
        val items = if (components.isNotEmpty()) listOf(components[0]) else emptyList()
        peekAdapter.setData(items)
        full.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fullAdapter
            isNestedScrollingEnabled = false
        }
        fullAdapter.setData(if (components.size < 2) emptyList() else components.subList(1, components.size))
        // The listener captures this row's items, adapters and views, so a toggle changes only the
        // row whose expander produced it.
        val listener = object : OnToggleListener {
            override fun onToggle(expanded: Boolean, animate: Boolean) {
                // Events are logged only when expanding; collapsing logs nothing.
                if (expanded) {
                    val resourceId = R.string.revamp_addon_see_more
                    val screenResourceId = R.string.view_dashboard
                    instrumentation.apply {
                        InstrumentationLogger.logResourceEvent(
                            resourceString = resourceId,
                            actionData = MiscHelpers.singletonMap("ab_test", "dashboardRevamp"),
                            defaults = 8,
                            actionType = UserAction.click,
                            identifierType = ViewIdentifierType.uuid,
                            identifierHierarchy = listOf(screenResourceId)
                        )
                        ClevertapUtils.trackEvent(Item.VasRevampAddonSeeMore, Owner.CX)
                    }
                }
                (items!!.first() as SectionCard).data?.truncated = !expanded
                // The same one-item list goes back to the peek adapter after its card's truncated
                // flag is flipped, so the adapter gets the card with the new flag.
                peekAdapter.setData(items!!)
                // Only an unanimated expand passes the peek height to setStatusCode; an animated
                // expand passes an empty callback. Collapsing always passes the negated height,
                // e.g. a 120 px peek list gives 120 and -120.
                if (expanded) {
                    if (animate)
                        full.expand {}
                    else
                        full.expand {
                            delegate.setStatusCode(peek.height)
                        }
                } else {
                    full.collapse {
                        delegate.setStatusCode(-peek.height)
                    }
                }
            }
        }

        val header = section.header
        vb.title.text = header?.title
        val headings = header?.components
        // The expander row is only shown when there is more to reveal than the peek list
        val showHeading: Boolean = components.isNotEmpty() && (
                components.size > 1 ||
                        (components[0] as SectionCard).data?._items?.size ?: 0 > 2)
        // With one component whose card holds 3 items the header's components fill the expander;
        // with 2 items, or a null header, the row gets an empty list.
        val headingItems = (if (showHeading) headings else null) ?: emptyList()
        // Only the expander adapter receives the listener, so toggles start from the items in this
        // row.
        val expanderAdapter = AdapterFactory.createAdapter(delegate, listener)
        val layoutManager = LinearLayoutManager(vb.rootLayout.context, RecyclerView.HORIZONTAL, false)
        vb.sectionExpander.layoutManager = layoutManager
        vb.sectionExpander.adapter = expanderAdapter
        expanderAdapter.setData(headingItems)
    }

    // Looks up every view of the layout and reports the first missing one by its id
    override fun createBinding(view: View): ViewBinding {
        // id is updated before each lookup so the exception below names the view that was not
        // found.
        var id = com.stripe.android.R.id.barrier
        if ((findChildView(com.stripe.android.R.id.barrier, view) as Barrier?) != null) {
            id = R.id.fullRecycler
            val fullRecycler = findChildView(R.id.fullRecycler, view) as RecyclerView?
            if (fullRecycler != null) {
                id = R.id.peekRecycler
                val peekRecycler = findChildView(R.id.peekRecycler, view) as RecyclerView?
                if (peekRecycler != null) {
                    // The root is cast rather than looked up; a root that is not a
                    // ConstraintLayout fails here with ClassCastException instead of the message
                    // below.
                    val layout = view as ConstraintLayout
                    id = R.id.sectionExpander
                    val sectionExpander = findChildView(R.id.sectionExpander, view) as RecyclerView?
                    if (sectionExpander != null) {
                        id = zendesk.chat.R.id.title
                        val title = findChildView(zendesk.chat.R.id.title, view) as TextView?
                        if (title != null) {
                            // The barrier is checked but not passed on, and the root layout fills
                            // two parameter positions.
                            return AddonExpandableBinding(layout, fullRecycler, peekRecycler, layout, sectionExpander, title)
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the missing id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
