/*
 * Reply to a bill payment, holding a status code, title, message and optional ErrorMessage, with a
 * helper that turns the title and message into popup data.
 */
package app.billing

import app.alerts.ErrorMessage
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * toPopupData wraps this title and message in an Action.Popup with one button bound to a quit
 * action that has no data.
 */
data class BillPaymentResponse(
        @SerializedName(value = "code")
        val code: Int? = null,
        @SerializedName(value = "message")
        val message: String? = null,
        @SerializedName(value = "title")
        val title: String? = null,

        @SerializedName(value = "error")
        val error: ErrorMessage? = null
)
{
    /**
     * generates the popup data.
     */
    fun toPopupData() =
            Action.Data(
                    popup = Action.Popup(
                            button = Action.Button(
                                    action = Action("quit", data = null),
                                    null
                            ),
                            title = title,
                            message = message
                    )
            )
}
