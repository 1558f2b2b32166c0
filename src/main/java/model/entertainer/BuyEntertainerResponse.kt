package model.entertainer

import hm.b_2

/**
 * Every field defaults to null; the private orderId still counts in equals and toString.
 */
data class BuyEntertainerResponse(
    @b_2("order_ref") val orderRef: String? = null,
    @b_2("order_id") private val orderId: String? = null,
    @b_2("title") val title: String? = null,
    @b_2("message") val message: String? = null
)
