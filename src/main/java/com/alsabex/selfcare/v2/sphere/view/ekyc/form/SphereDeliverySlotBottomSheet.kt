/*
 * Lists delivery slots in a bottom sheet, in the same way as the delivery reasons sheet. The base
 * class passes the list into createAdapter, and one lazily built DeliverySlotResultHandler for
 * this sheet becomes the adapter's callback. Each row shows the slot text, a time label and a
 * price line chosen from the express flag and the price amount. Slot text that contains a comma is
 * split across a part view and a time view.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutDeliveryTimeSlotBinding
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import ui.binding.BindingHolder
import ui.binding.ListAdapter

class SphereDeliverySlotBottomSheet: BaseKycTimingsListFragment<DeliverySlot>(){

    override fun getTitleResId(): Int = R.string.email_kyc_time_slot

    /**
     * Built once on first use on the UI thread, so locking is skipped. Every adapter from this
     * sheet shares this handler.
     */
    private val callBack by lazy(LazyThreadSafetyMode.NONE) {
        DeliverySlotResultHandler(this)
    }

    /**
     * notifyDataSetChanged after the items are set redraws any RecyclerView already bound to this
     * adapter.
     */
    override fun createAdapter(list: ArrayList<DeliverySlot>): RecyclerView.Adapter<*> {
        return DeliverySlotAdapter(
            callBack
        ).apply {
            items = list
            notifyDataSetChanged()
        }
    }

    class DeliverySlotAdapter(val onItemClick: (DeliverySlot, Int) -> Unit) : ListAdapter<DeliverySlot>() {

        inner class DeliverySlotViewHolder(binding: LayoutDeliveryTimeSlotBinding) : BindingHolder<LayoutDeliveryTimeSlotBinding, DeliverySlot>(binding) {
            override fun bind(position: Int, item: DeliverySlot) {
                val context = binding.root.context
                binding.timeText.text = item.slotText
                binding.detailText.text = item.timeLabel
                 binding.priceText.text = item.description
                binding.root.setOnClickListener(DeliverySlotClickListener(this@DeliverySlotAdapter, item, position))
                // An express slot always uses the express string with priceAmount, even when the
                // amount is 0. Otherwise an amount of 5 gives the priced string and 0 or less
                // gives the plain available string.
                binding.priceText.text = if (item.isExpress) {
                    context.getString(R.string.email_kyc_delivery_express, item.priceAmount)
                } else {
                    if (item.priceAmount > 0) {
                        context.getString(R.string.email_kyc_delivery_available_priced, item.priceAmount)
                    } else {
                        context.getString(R.string.email_kyc_delivery_available)
                    }
                }
                // Text of the form "part,time" is shown in two views
                if (item.slotText?.contains(",") == true) {
                    // The split keeps only the first two pieces, so "a,b,c" shows "a" as the part
                    // and "b" as the time.
                    binding.partText.text = item.slotText.split(",")[0]
                    binding.timeText.text = item.slotText.split(",")[1]
                }

            }
        }

        /**
         * Only one row layout exists, so viewType is not used. RecyclerView attaches the row,
         * which is why attachToRoot is false.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding: LayoutDeliveryTimeSlotBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_delivery_time_slot,
                    parent,
                    false
                )
            return DeliverySlotViewHolder(
                binding
            )
        }
    }
}
