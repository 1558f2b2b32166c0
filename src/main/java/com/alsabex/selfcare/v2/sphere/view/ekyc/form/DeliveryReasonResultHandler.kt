/*
 * Returns a chosen delivery reason to the sheet's target fragment as a RESULT_OK intent carrying
 * it under "selected_delivery_reason", then dismisses the sheet.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason

class DeliveryReasonResultHandler(
    val sheet : SphereDeliveryReasonsBottomSheet

) : (DeliveryReason, Int) -> Unit {

    override fun invoke(
        deliveryReason: DeliveryReason,
        position: Int
    ) {

        val intent: Intent =
            Intent().apply {
                putExtra("selected_delivery_reason", deliveryReason)
            }
        // With no target fragment the result is dropped, but the sheet still closes.
        sheet.targetFragment?.onActivityResult(
            sheet.targetRequestCode,
            Activity.RESULT_OK,
            intent
        )
        sheet.dismiss()
    }
}
