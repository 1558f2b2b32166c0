/*
 * Gson flag for whether winback is enabled, false by default.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class WinbackConfig(
    @SerializedName("enabled")
    var enabled: Boolean? = false
) {
    /**
     * Prints as "Winback", not WinbackConfig.
     */
    override fun toString(): String {
        return "Winback(enabled=$enabled)"
    }
}
