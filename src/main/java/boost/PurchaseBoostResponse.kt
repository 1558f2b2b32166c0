/*
 * Purchase result read by Gson, with accessors that reach into the nested popup and return null
 * when any link in that chain is absent.
 */
package boost

import app.alerts.ErrorMessage
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class PurchaseBoostResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("result") val result: PurchaseBoostResult?,
    @SerializedName("error") val error: ErrorMessage?
) {
    fun getButtonTitle() = result?.popup?.button?.title

    /**
     * Unlike the other accessors, this one falls back to an empty string when there is no deep
     * link.
     */
    fun getDeepLinkUrl() = result?.popup?.button?.action?.data?.deepLink?.link ?: ""

    fun getMessage() = result?.popup?.message

    fun getTitle() = result?.popup?.title

    data class PurchaseBoostResult(@SerializedName("popup") val popup: Popup?) {
        /**
         * Carries over the button, title and message, but drops the cancel button.
         */
        fun toActionPopup() = Action.Popup(popup?.button, popup?.title, popup?.message)

        data class Popup(
            @SerializedName("title") val title: String?,
            @SerializedName("message") val message: String?,
            @SerializedName("button") val button: Action.Button?,
            @SerializedName("cancel") val cancel: Action.Button?,
        )
    }
}
