package app.billing

import hm.b_2

/**
 * html is required and non-null, while error defaults to null.
 */
data class CvsResponse(

        @b_2(value = "error")
        val error: CvsError? = null,

        @b_2(value = "html")
        val html: String

) {

    data class CvsError(
            @b_2(value = "message")
            val message: String? = null,

            @b_2(value = "title")
            val title: String? = null
    )

}
