/*
 * Lists upcoming bills in a RecyclerView using one shared data-bound row layout. Each row shows
 * the bill label with its yen amounts reformatted, and it shows the due amount as the title. When
 * meta is present, both texts take its colour. The icon is visible only when the bill has an
 * action, and a tap on it goes through UpcomingBillClickListener to clickListener.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBaseBinding
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import actions.ActionHandler
import java.math.BigDecimal
import ui.binding.BindingViewHolder

class UpcomingBillsAdapter(
    private val context: Context,
    billsViewModel: BillsViewModel,
    val bills: List<BillsTimelineResponse.UpComingDetail>,
    val clickListener: ActionHandler?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return bills.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.layout_up_coming_bills
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = (holder as BindingViewHolder).binding as ImageTextBaseBinding
        val context = item.root.context
        var label = bills[position].label
        if (label != null) {
            val sb = StringBuilder()
            sb.append(label)

            // Replace every number followed by the yen sign with its formatted amount
            val pattern = "(\\d+)(?=\u5186)".toRegex()
            val matcher = pattern.findAll(label)
            matcher.toList().asReversed().forEach { match ->
                val amount = BigDecimal.valueOf(match.value.toLong())
                val currency = Currency("JPY", amount, "\u5186")
                val value = currency.formattedAmount()
                // Matches are applied from the end, so each rewrites its own range in the builder.
                sb.replace(match.range.first, match.range.last + 1, value)
            }
            label = sb.toString()
            item.valueText.text = label
        } else {
            // label is null here, so the text is set to null.
            item.valueText.text = label
        }

        bills[position].meta?.let {
            // Color.parseColor throws IllegalArgumentException for a colour string it does not
            // recognise.
            item.valueText.setTextColor(Color.parseColor(it.color))
        }
        bills[position].amount?.let {
            item.titleText.text = context.getString(R.string.fmt_currency, it.symbol, it.formattedAmount())
        } ?: run {
            item.titleText.text = ""
        }
        bills[position].meta?.let {
            item.titleText.setTextColor(Color.parseColor(it.color))
        }
        item.let {

            // A bill without an action hides the icon, so there is nothing to tap.
            val visibility: Int = if(bills[position].action == null){
                View.GONE
            } else {
                View.VISIBLE
            }
            it.iconImage.visibility = visibility
            // A new listener is set on each bind, and it holds the position it was bound with.
            it.iconImage.setOnClickListener(
                UpcomingBillClickListener(
                    this,
                    position
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), viewType, parent, false, null
        )
        return BindingViewHolder(binding)
    }
}
