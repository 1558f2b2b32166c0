/*
 * Keeps payment preferences in the payment_pref store; setTxnId writes the transaction id under
 * the txn_id key.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import preferences.PreferenceStore

class PaymentPrefStore(context: Context) : PreferenceStore(context, "payment_pref", false), TxnIdSetter {

    override fun setTxnId(value: String) {
        putString("txn_id", value, false)
    }
}
