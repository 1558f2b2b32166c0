/*
 * Lists owning teams for events; getLocalizedPair returns a Pair whose first element is the shared
 * ct_o_key string and second the constant's own string.
 */
package com.alsabex.instrumentation.clevertap

import android.content.Context
import com.alsabex.selfcare.au.R

enum class Owner(
    private val resValue: Int
) {
    Growth(R.string.ct_o_growth),
    Ecosystem(R.string.ct_o_ecosystem),
    Referral(R.string.ct_o_referral),
    Marketing(R.string.ct_o_marketing),
    CX(R.string.ct_o_cx),
    Telco(R.string.ct_o_telco),
    Product(R.string.ct_o_product)
    ;

    fun getLocalizedPair(context: Context) =
        Pair(context.getString(R.string.ct_o_key), context.getString(resValue))
}
