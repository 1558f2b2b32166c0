/*
 * Maps icon names to drawable resource ids; a name not listed gives null from iconDrawables
 * lookups.
 */
package com.alsabex.quilt.utils

import com.alsabex.selfcare.au.R

object DrawableIcons {
    val iconDrawables = mapOf(
        "ic_edit" to R.drawable.ic_edit,
        "ic_info" to R.drawable.ic_info,
        "ic_info_black" to R.drawable.ic_info_black,
        "ic_status_active" to R.drawable.ic_status_active,
        "ic_status_inactive" to R.drawable.ic_status_inactive
    )
}
