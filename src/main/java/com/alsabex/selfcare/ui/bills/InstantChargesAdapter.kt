/*
 * Shows instant charges in a RecyclerView, one data-bound row per list entry. getItemViewType
 * returns the row layout id, which onCreateViewHolder passes to DataBindingUtil as the layout to
 * inflate. onBindViewHolder then fills the label, date and paid amount from the entry at that
 * position. The adapter only reads the list it is given.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.text.ParseHelpers
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutInstantChargesItemBinding
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.util.CommonUtils
import ui.binding.BindingViewHolder

class InstantChargesAdapter(
    private val context: Context,
    private val billsViewModel: BillsViewModel,
    val bills: List<BillsTimelineResponse.InstantChargesDetail>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return bills.size
    }

    /**
     * Every position shares one layout, and returning its id as the view type lets
     * onCreateViewHolder inflate it directly.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.layout_instant_charges_item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder must come from onCreateViewHolder with this layout; a binding of another
        // class throws ClassCastException.
        val item = (holder as BindingViewHolder).binding as LayoutInstantChargesItemBinding
        val context = item.root.context
        item.labelView.text = bills[position].label
        val dateStr = bills[position].date
        // The date string is parsed as yyyy-MM-dd. With no date, the date text is cleared.
        item.dateView.text = ""
        if (dateStr != null) {
            item.dateView.text = CommonUtils.formatDayMonth(ParseHelpers.parseDate(dateStr, "yyyy-MM-dd"))
        }
        // Without a paid amount, the amount text is cleared.
        item.amountView.text = ""
        bills[position].paid?.let {
            // fmt_currency takes the currency symbol first and the formatted amount second.
            val amountText = context.getString(R.string.fmt_currency, it.symbol, it.formattedAmount())
            item.amountView.text = amountText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), viewType, parent, false, null
        )
        return BindingViewHolder(binding)
    }
}
