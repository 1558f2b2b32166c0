// Stand-in for Stripe 18.x's CardDataCollectionFragment (PaymentSheet's card form), which the served Stripe
// 20.2.0 no longer has (its sheet builds the card form with ComposeFormDataCollectionFragment), and
// paymentsheet 18.1.0 can't stand beside 20.2.0. Nothing in 20.2.0 creates it; it keeps only the member the app calls.
package com.stripe.android.paymentsheet.paymentdatacollection

import androidx.fragment.app.Fragment

class CardDataCollectionFragment : Fragment() {

    /** In 18.x: hands the card form's current entry to the sheet as the selection (on a billing-address change). */
    fun updateSelection() {}
}
