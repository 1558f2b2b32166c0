package app.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A settings_update action: the form fields to post to the settings endpoint. */
data class SettingsUpdate(
    @SerializedName("params") val params: Map<String, String> = emptyMap()
) : Serializable
