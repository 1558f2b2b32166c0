/*
 * Forwards a click on a delivery-reason row to the adapter's onItemClick, with the reason and the
 * row position captured when this listener was built.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason

class DeliveryReasonClickListener
constructor(
    val listener: SphereDeliveryReasonsBottomSheet.DeliveryReasonAdapter,
    val reason: DeliveryReason,
    val position: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    listener.onItemClick(
        reason,
        position
    )
  }
}
