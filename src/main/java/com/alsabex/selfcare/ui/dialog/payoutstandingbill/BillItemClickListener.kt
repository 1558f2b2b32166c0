/*
 * Handles a tap on a bill row: marks that bill as selected in the fragment's view model and posts
 * the formatted unpaid amount for display. The list order must match the adapter rows, because
 * position indexes it directly.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.view.View
import android.widget.AdapterView
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.util.UsageFormatter

class BillItemClickListener(
    val fragment: OutstandingBillDialogFragment,
    val list: List<BillHistoryModel>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val bill = list[position]
        fragment.viewModel.let { viewModel ->
            viewModel.selectedBill.value = bill
            val totalPriceModel = bill.paid
            val totalPrice = bill.price
            // take the difference betwee total and paid
            val rawUnpaid = (totalPrice?.value ?: 0.0) - (totalPriceModel?.value ?: 0.0)
            // With price 50.0 and paid 20.0 this gives 30.0, using the paid model's prefix and
            // postfix and the price's discount.
            val unpaidPrice = PriceModel(
                totalPriceModel?.prefix ?: "$",
                rawUnpaid,
                totalPriceModel?.postfix ?: "SGD",
                totalPrice?.discount ?: 0.0
            )
            // A fully paid bill posts nothing, so unpaidPriceText keeps the previous bill's text.
            if (rawUnpaid > 0)
                viewModel.unpaidPriceText.postValue(UsageFormatter.formatPrice(unpaidPrice))
        }
    }
}
