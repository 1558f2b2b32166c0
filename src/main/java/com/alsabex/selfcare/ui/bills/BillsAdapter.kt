/*
 * Lists past bills in a RecyclerView, binding each bill's title, formatted amount and status
 * colour, and can cut the list short with a trailing view-more row. The layout resource id doubles
 * as the view type: getItemViewType picks it, onCreateViewHolder inflates it directly through data
 * binding, and onBindViewHolder casts the binding by it. Row clicks go to listener objects that
 * receive this adapter and the row position.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import app.databinding.IntlBillHistoryItemBinding
import app.databinding.LayoutBillsViewMoreBinding
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import ui.map.MapFragmentFactory
import ui.binding.BindingViewHolder

class BillsAdapter(
    val billHistoryList: List<BillsTimelineResponse.Bills>,
    private val context: Context,
    val billsViewModel: BillsViewModel,
    val callback: MapFragmentFactory?,
    private val collapsed: Boolean
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * When not collapsed and there are more than three bills, only four rows show: three bills
     * plus view-more. For example, ten bills give 4 rows, three bills give 3, and a collapsed list
     * of ten shows all ten.
     */
    override fun getItemCount(): Int = if (billHistoryList.size > 3 && !collapsed) 4 else billHistoryList.size

    override fun getItemViewType(position: Int): Int {
        // Position 3 is the only position that reaches the view-more branch, since getItemCount
        // caps uncollapsed lists at four rows.
        if (position < 3 || collapsed)
            return R.layout.intl_bill_history_item
        else
            return R.layout.layout_bills_view_more
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        var binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), viewType, parent, false, null)
        return (BindingViewHolder(binding))
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.intl_bill_history_item -> {
                val binding = holder.binding as IntlBillHistoryItemBinding
                binding.billTitle.setText(billHistoryList[position].title)
                val bill = billHistoryList[position]
                val total = bill.total
                var formattedAmt: String?
                if (total != null) {
                    formattedAmt = context.getString(R.string.fmt_past_bills, total.format(true), bill.subtitleSuffix)
                    if (formattedAmt == null)
                        formattedAmt = bill.subtitle
                } else {
                    formattedAmt = bill.subtitle
                }

                binding.billAmount.setText(formattedAmt)
                // Any type other than the PAID status string is shown in red.
                val colorResId =
                    if (billHistoryList[position].type == BillsViewModel.BillStatus.PAID.status)
                        R.color.green
                    else
                        R.color.red
                binding.billAmount.setTextColor(ContextCompat.getColor(binding.billAmount.getContext(), colorResId))
                binding.primaryAction.setOnClickListener(
                    BillPairClickListener(
                        this,
                        position
                    )
                )
                binding.secondaryAction.setOnClickListener(
                    BillStringClickListener(
                        this, position
                    )
                )
            }

            R.layout.layout_bills_view_more -> {
                var binding = holder.binding as LayoutBillsViewMoreBinding
                // Kind 0 of BillsClickDispatcher passes the whole bill list to the next screen,
                // not just the three rows shown here.
                binding.viewMore.setOnClickListener(
                    BillsClickDispatcher(
                        0,
                        this
                    )
                )
            }
        }
    }
}
