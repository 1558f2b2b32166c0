/*
 * Lists delivery reasons in a bottom sheet whose base class passes the reasons into createAdapter.
 * Each row shows one reason's label, and clicking it gives DeliveryReasonClickListener the
 * adapter, the reason and the row position. The adapter's onItemClick is one
 * DeliveryReasonResultHandler per sheet, built on first use and tied to this sheet.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutDeliveryReasonBinding
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import ui.binding.BindingHolder
import ui.binding.ListAdapter

class SphereDeliveryReasonsBottomSheet : BaseKycTimingsListFragment<DeliveryReason>() {

    override fun getTitleResId(): Int = R.string.email_kyc_time_slot

    /**
     * NONE skips locking, since the handler is only built from createAdapter on the UI thread.
     * Every adapter this sheet creates shares this one handler.
     */
    private val callBack by lazy(LazyThreadSafetyMode.NONE) {
        DeliveryReasonResultHandler(this)
    }

    /**
     * The list is set on the adapter before it is returned. notifyDataSetChanged then makes an
     * already attached RecyclerView rebind every row from the new items.
     */
    override fun createAdapter(list: ArrayList<DeliveryReason>): RecyclerView.Adapter<*> {
        return DeliveryReasonAdapter(
            callBack
        ).apply {
            items = list
            notifyDataSetChanged()
        }
    }

    class DeliveryReasonAdapter(val onItemClick: (DeliveryReason, Int) -> Unit) : ListAdapter<DeliveryReason>() {

        inner class DeliveryReasonViewHolder(binding: LayoutDeliveryReasonBinding) : BindingHolder<LayoutDeliveryReasonBinding, DeliveryReason>(binding) {
            override fun bind(position: Int, item: DeliveryReason) {
                binding.reasonText.text = item.label
                // The listener is replaced on every bind, so a recycled row reports the reason and
                // position it now shows rather than its earlier one.
                binding.root.setOnClickListener(DeliveryReasonClickListener(this@DeliveryReasonAdapter, item, position))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself. viewType is ignored
            // because there is only one row layout.
            val binding: LayoutDeliveryReasonBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_delivery_reason,
                    parent,
                    false
                )
            return DeliveryReasonViewHolder(
                binding
            )
        }
    }
}
