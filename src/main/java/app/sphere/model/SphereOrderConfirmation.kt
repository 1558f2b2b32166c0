package app.sphere.model

import hm.b_2

/**
 * orderReference is the only field without a default, so it must always be passed, even as null.
 */
data class SphereOrderConfirmation(@b_2("order_id") val cardId: String? = null,
                                   @b_2("order_ref") val orderReference: String?,
                                   @b_2("code") val code: Int = 1,
                                   @b_2("message") val errorMsg: String? = null,
                                   @b_2("time") val time: String? = null,
                                   @b_2("err") val err: List<String>? = null) {
    /** The confirmed order's id ("order_id"). */
    val orderId get() = cardId
}
