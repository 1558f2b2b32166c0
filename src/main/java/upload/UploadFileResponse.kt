package upload

import hm.b_2

data class UploadFileResponse(
        @b_2("upload") val upload: Upload
) {
    data class Upload(
            @b_2("token") val token: String,
            @b_2("attachments") val attachments: List<Attachments>?
    ) {
        data class Attachments(
                @b_2("file_name") val fileName: String
        )
    }
}
