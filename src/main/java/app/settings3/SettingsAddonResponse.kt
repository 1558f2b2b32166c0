/*
 * Wraps an optional result and success flag from JSON. Result nests the setting option that was
 * applied, alongside status, remarks and request id. Every field defaults to null, so absent keys
 * stay null.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class SettingsAddonResponse(
    @SerializedName("result")
    val result: Result? = null,
    @SerializedName("success")
    val success: Boolean? = null
) {
    data class Result(
        @SerializedName("remarks")
        val remarks: String? = null,
        @SerializedName("request_id")
        val requestId: String? = null,
        @SerializedName("setting_option")
        val settingOption: SettingOption? = null,
        @SerializedName("status")
        val status: String? = null
    )

    data class SettingOption(
        @SerializedName("account_number")
        val accountNumber: String? = null,
        @SerializedName("override")
        val `override`: String? = null,
        @SerializedName("setting")
        val setting: String? = null,
        @SerializedName("value")
        val value: String? = null
    )
}
