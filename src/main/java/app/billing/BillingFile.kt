/*
 * One billing file from the server, holding its content string, file format and id.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class BillingFile(
        @SerializedName(value = "file")
        val file: String? = null,

        @SerializedName(value = "file_format")
        val file_format: String? = null,

        @SerializedName(value = "id")
        val id: String? = null
)
