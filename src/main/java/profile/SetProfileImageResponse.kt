/*
 * Reads the optional "file_id" key of a JSON response into fileId.
 */
package profile

import com.google.gson.annotations.SerializedName

data class SetProfileImageResponse(
        @SerializedName("file_id") val fileId: String?
)
