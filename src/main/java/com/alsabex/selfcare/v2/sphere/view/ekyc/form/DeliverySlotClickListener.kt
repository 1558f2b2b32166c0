/*
 * Forwards a click on a delivery-slot row to the adapter's onItemClick, with the slot and the row
 * position captured when this listener was built.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot

class DeliverySlotClickListener
constructor(
    val listener: SphereDeliverySlotBottomSheet.DeliverySlotAdapter,
    val slot: DeliverySlot,
    val position: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    listener.onItemClick(
        slot,
        position
    )
  }
}
