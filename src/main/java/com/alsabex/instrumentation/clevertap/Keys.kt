/*
 * Names the property keys attached to events; getLocalizedName resolves each key's string resource
 * through the given Context.
 */
package com.alsabex.instrumentation.clevertap

import android.content.Context
import com.alsabex.selfcare.au.R

enum class Keys(
    private val resValue: Int
) {
    Name(R.string.ct_pk_name_generic),
    ItemName(R.string.ct_pk_name_item),
    ItemType(R.string.ct_pk_name_type),

    ScreenName(R.string.ct_pk_name_screen),
    SectionName(R.string.ct_pk_section_name)
    ;

    fun getLocalizedName(context: Context) = context.getString(resValue)
}
