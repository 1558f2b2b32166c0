/*
 * Copies the profile's card onto the rebuy screen. The icon URL and the masked number are saved to
 * cardStore, which seeds cardDetails the next time, and are also pushed to cardDetails now.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import androidx.lifecycle.MutableLiveData
import profile.ProfilePaymentCardResponse

/**
 * Expects a ProfilePaymentCardResponse, and any other input throws ClassCastException. Without
 * paymentDetails nothing changes.
 */
class CheckCardDetailsAction(private val model: SpherePassportRebuyViewModel) : (Any) -> Any {

    override fun invoke(t: Any): Any {

        (t as ProfilePaymentCardResponse).paymentDetails?.let {
            val network = it.paymentData?.iconUrl?.apply {
                model.cardStore.setCountryCode(this)
            }.orEmpty()
            // Last four digits 1234 become "xxxx xxxx xxxx 1234". Missing digits leave an empty
            // number, and confirmOrder then asks for one.
            val maskNo = it.paymentData?.lastFourDigits?.let {
                "xxxx xxxx xxxx $it"}?.apply {
                model.cardStore.setSessionKey(this)
            }.orEmpty()

            (model.cardDetails as MutableLiveData<SpherePassportRebuyViewModel.CardDetails>).value =
                SpherePassportRebuyViewModel.CardDetails(network, maskNo)
        }
        return Unit
    }
}
