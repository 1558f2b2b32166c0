/*
 * Enables the given button only while the card widget reports valid input; a null button is
 * ignored.
 */
package com.alsabex.selfcare.stripe

import android.widget.Button
import com.stripe.android.view.CardValidCallback

class CardValidityCallback(private val button: Button?) :  CardValidCallback{
    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        button?.isEnabled = isValid
    }
}
