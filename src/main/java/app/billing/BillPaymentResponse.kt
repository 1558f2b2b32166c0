package app.billing

import app.alerts.ErrorMessage
import com.alsabex.api.model.common.Action
import hm.b_2

data class BillPaymentResponse(
        @b_2(value = "code")
        val code: Int? = null,
        @b_2(value = "message")
        val message: String? = null,
        @b_2(value = "title")
        val title: String? = null,

        @b_2(value = "error")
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
