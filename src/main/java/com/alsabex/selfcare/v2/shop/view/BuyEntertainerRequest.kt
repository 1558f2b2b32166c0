package com.alsabex.selfcare.v2.shop.view

import hm.b_2

/**
 * Carries only the sku of the item being bought.
 */
data class BuyEntertainerRequest(
        @b_2("sku")
        val sku: String
)
