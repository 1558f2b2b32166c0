/*
 * Request body naming a date and an id, both required strings.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class EmailResendRequest(
        @SerializedName(value = "date")
        val date: String,
        @SerializedName(value = "id")
        val id: String
)
