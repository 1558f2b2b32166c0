/*
 * Exception holding a service error's code, title, description and message, with an image URL and
 * a meta value that is filled from a supplier.
 */
package com.alsabex.api.retrofit.exception

import com.google.gson.annotations.SerializedName

class GeneralServiceException(
    val code: Int,
    val title: String?,
    val description: String?,
    override val message: String?
) : Exception(message) {

    @SerializedName("image_url")
    val imageUrl: String? = null

    var meta: Any? = null
        private set

    /**
     * Builds a fresh instance, so meta goes back to null.
     */
    fun withTitleAndMessage(title: String?, message: String?): GeneralServiceException {
        return GeneralServiceException(code, title, description, message)
    }

    fun setMeta(meta: () -> Any) {
        this.meta = meta()
    }
}
