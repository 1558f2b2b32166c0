/*
 * Returns a chosen delivery slot to the sheet's target fragment as a RESULT_OK intent carrying it
 * under "selected_time_slot", then dismisses the sheet.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot

class DeliverySlotResultHandler(
  val sheet : SphereDeliverySlotBottomSheet
) : (DeliverySlot, Int) -> Unit {

  override fun invoke(
      deliverySlot: DeliverySlot,
      position: Int
  ) {

    val intent: Intent =
        Intent().apply {
          putExtra("selected_time_slot", deliverySlot)
        }
    // Without a target fragment nothing is delivered, yet dismiss still runs.
    sheet.targetFragment?.onActivityResult(
        sheet.targetRequestCode,
        Activity.RESULT_OK,
        intent
    )
    sheet.dismiss()
  }
}
