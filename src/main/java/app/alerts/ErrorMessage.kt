/*
 * Gson model of an error payload with message, subtitle and title, all nullable; only message and
 * title have getters, while toString prints all three.
 */
package app.alerts

import com.google.gson.annotations.SerializedName

data class ErrorMessage(
    @SerializedName("message")
    private var message: String?,
    @SerializedName("subtitle")
    private var subtitle: String?,
    @SerializedName("title")
    private var title: String?
) {
    fun getMessage(): String? {
        return message
    }

    fun getTitle(): String? {
        return title
    }

    override fun toString(): String {
        return "Error(message=$message, subtitle=$subtitle, title=$title)"
    }
}
