/*
 * Names an account, a setting and its value as strings. All three may be null.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class SettingsAddonRequest(
    @SerializedName("account_number")
    val accountNumber: String?,
    @SerializedName("setting")
    val settingName: String?,
    @SerializedName("value")
    val settingValue: String?
)
