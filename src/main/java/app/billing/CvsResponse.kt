/*
 * Reply holding an html string and, when set, a CvsError with a title and message.
 */
package app.billing

import com.google.gson.annotations.SerializedName

/**
 * Only html has no default, so it must always be given.
 */
data class CvsResponse(

        @SerializedName(value = "error")
        val error: CvsError? = null,

        @SerializedName(value = "html")
        val html: String

) {

    data class CvsError(
            @SerializedName(value = "message")
            val message: String? = null,

            @SerializedName(value = "title")
            val title: String? = null
    )

}
