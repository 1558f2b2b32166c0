/*
 * Gson-mapped reply for an opt-in, holding popup texts with an optional button label and the texts
 * for a share banner. Popup fields are nullable, so absent keys become null.
 */
package optin

import com.google.gson.annotations.SerializedName

data class OptInResponse(
    @SerializedName("popup")
    val popup: Popup,
    @SerializedName("share_on_ig_banner")
    val shareBanner: ShareBanner
) {
    data class Popup(
        @SerializedName("title")
        val title: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("button")
        val button: Button?
    ) {
        data class Button(
            @SerializedName("title")
            val buttonTitle: String?
        )
    }

    /**
     * These fields are declared non-null, but Gson sets fields reflectively, so a missing key can
     * still leave null here.
     */
    data class ShareBanner(
        @SerializedName("banner_message")
        val message: String,
        @SerializedName("share_ig_message")
        val igMessage: String,
        @SerializedName("share_ig_message_subtitle")
        val igSubMessage: String
    )
}
