/*
 * Maps an upload reply for Gson: upload carries a token and a list of attachments, each named by
 * file_name. attachments is nullable, so a reply with no list reads as null rather than empty.
 */
package upload

import com.google.gson.annotations.SerializedName

data class UploadFileResponse(
        @SerializedName("upload") val upload: Upload
) {
    data class Upload(
            @SerializedName("token") val token: String,
            @SerializedName("attachments") val attachments: List<Attachments>?
    ) {
        data class Attachments(
                @SerializedName("file_name") val fileName: String
        )
    }
}
