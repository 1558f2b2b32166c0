/*
 * Carries an option id and value of any type, plus app type and uuid. Because it is Serializable,
 * those Any values must also be serializable.
 */
package app.settings3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SettingsOptionsSetRequest(
    @SerializedName("app_type")
    val appType: String,
    @SerializedName("option_id")
    val optionId: Any,
    @SerializedName("value")
    val value: Any,
    @SerializedName("uuid")
    val uuid: String
) : Serializable
