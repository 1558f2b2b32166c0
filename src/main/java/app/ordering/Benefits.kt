/*
 * Gson model for benefit content: display text lines, images, a description, and success and
 * failure popups.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

/**
 * imageUrl is the only field declared non-nullable.
 */
data class Benefits(
    @SerializedName("display_text")
    var displayText: List<String>? = listOf(),
    @SerializedName("image_url")
    var imageUrl: ImageUrl = ImageUrl(),
    @SerializedName("popup_failure")
    var popupFailure: PopupFailure? = PopupFailure(),
    @SerializedName("popup_success")
    var popupSuccess: PopupSuccess? = PopupSuccess(),
    @SerializedName("text_desc")
    var textDesc: TextDesc? = TextDesc()
)
