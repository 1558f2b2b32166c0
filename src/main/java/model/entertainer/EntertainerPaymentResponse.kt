package model.entertainer

import com.alsabex.api.model.common.Action
import hm.b_2

/**
 * code, err and time are private; err is an Array, so the generated equals compares it by
 * reference.
 */
data class EntertainerPaymentResponse(
    @b_2("code") private val code: Int? = null,
    @b_2("err") private val err: Array<String>? = null,
    @b_2("time") private val time: String? = null,
    @b_2("message") val message: String? = null,
    @b_2("title") val title: String? = null,
    @b_2("status") val status: String? = null,
    @b_2("button") val button: Action.Button? = null
)
