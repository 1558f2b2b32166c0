/*
 * Binds an ImageSection to a title and a horizontal list of its components. Each bind creates a
 * new adapter from AdapterFactory with no toggle listener and sets it on the list. createBinding
 * looks up the list and title views and throws if either is missing.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import android.widget.TextView
import adapter.AbstractSupportAdapter
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.CarouselMediumListBinding
import app.sections.ImageSection
import app.support.AdapterFactory
import app.support.ViewFinder.findChildView
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class CarouselMediumListAdapter(
        val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int
        get() = R.layout.quilt_wgt_carousel_medium_list

    /**
     * bind casts to ImageSection without checking, so it depends on this test routing rows first.
     */
    override fun isForItem(item: Any) = item is ImageSection

    override fun bind(delegateHolder: DelegateViewHolder, item: Any, position: Int) {
        val holder = delegateHolder as DelegateViewHolder.BindingHolder
        val vb = holder.binding as CarouselMediumListBinding
        val section = item as ImageSection
        // A null header sets null text, which clears any title left from an earlier row.
        vb.title.text = section.header?.title

        //Recycler view
        val sectionAdapter: AbstractSupportAdapter = AdapterFactory.createAdapter(delegate, null)
        // The list scrolls sideways and nested scrolling is off, so it does not pass its scrolling
        // to the parent.
        vb.recycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = sectionAdapter
        }

        // When components is null setData is skipped, so the new adapter is never given data.
        section.components?.apply {
            sectionAdapter.setData(this)
        }
    }

    // Looks up every view of the layout and reports the first missing one by its id
    override fun createBinding(view: View): ViewBinding {
        // The recycler is checked first and then the title; id names whichever lookup failed.
        var id = R.id.recycler
        val recycler = findChildView(R.id.recycler, view) as RecyclerView?
        if (recycler != null) {
            id = zendesk.chat.R.id.title
            val title = findChildView(zendesk.chat.R.id.title, view) as TextView?
            if (title != null) {
                // The root is cast, so a root that is not a ConstraintLayout throws
                // ClassCastException.
                return CarouselMediumListBinding(view as ConstraintLayout, recycler, title)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
