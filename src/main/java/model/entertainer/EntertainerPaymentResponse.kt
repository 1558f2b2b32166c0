/*
 * Gson-mapped result of an entertainer payment. code, err and time are private, so outside code
 * reads only message, title, status and button, and each of these is null when the JSON lacks it.
 */
package model.entertainer

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class EntertainerPaymentResponse(
    @SerializedName("code") private val code: Int? = null,
    @SerializedName("err") private val err: Array<String>? = null,
    @SerializedName("time") private val time: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("button") val button: Action.Button? = null
)
