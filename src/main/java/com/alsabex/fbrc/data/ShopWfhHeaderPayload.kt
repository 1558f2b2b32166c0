package com.alsabex.fbrc.data

import hm.b_2

/**
 * header and both of its strings are non-nullable, unlike the optional texts in OptInPayload.
 */
class ShopWfhHeaderPayload(
    @b_2("header")
    val header: Header
) {
    data class Header(
        @b_2("title")
        val title: String,
        @b_2("subtitle")
        val subtitle: String
    )
}
