/*
 * Shows contact-us options in a RecyclerView, using the items list that RxRecyclerAdapter
 * supplies. Every row is inflated from the same layout into a ContactUsHolder, whatever the view
 * type. onBindViewHolder passes the item at that position, together with the adapter's view model,
 * to the holder's generic bind. The holder fills in the title and subtitle, then wires the card's
 * click to a DispatchingClickListener built from the item, the constant 3 and the view model.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.DispatchingClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter
import app.support.model2.OtherItemsItem

class FaqContactUsAdapter(
        private val viewModel: FaqViewModel) : RxRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Binds an item together with a second object, here the view model; the view is
     * force-unwrapped, so a null view throws at construction.
     */
    abstract class BaseItemHolder<T, K> protected constructor(
            view: View?
    ) : RecyclerView.ViewHolder(view!!) {

        abstract fun bind(item: T, viewModel: K)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_contact_us_list_layout, parent, false)
        return ContactUsHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseItemHolder<Any?, Any?>).bind(items[position], viewModel)
    }

    companion object {
        private const val VIEW_TYPE = 0
    }

    inner class ContactUsHolder(view: View) : BaseItemHolder<OtherItemsItem?, FaqViewModel>(view) {
        private val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        private val tvSubtitle = view.findViewById<TextView>(R.id.tvSubtitle)
        private val caContainer = view.findViewById<CardView>(R.id.card_base_container)

        override fun bind(item: OtherItemsItem?, viewModel: FaqViewModel) {
            // For a null item nothing is set, so a recycled row keeps its previous text and click
            // listener.
            if (item != null) {
                tvTitle.text = item.title
                tvSubtitle.text = item.subtitle
                caContainer.setOnClickListener(
                    DispatchingClickListener(
                        item,
                        3,
                        viewModel
                    )
                )
            }
        }
    }
}
