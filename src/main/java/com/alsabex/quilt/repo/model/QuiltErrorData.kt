/*
 * Describes an error payload parsed by Gson: a title, a subtitle and an optional action that nests
 * through data, overlay screen, screen action and screen data down to a deeplink URL. Every field
 * is nullable with a null default, so absent keys leave nulls and each level must be null-checked
 * before reading deeper.
 */
package com.alsabex.quilt.repo.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuiltErrorData(
    @SerializedName("action")
    val action: Action? = null,
    @SerializedName("description")
    var subtitle: String? = null,
    @SerializedName("title")
    var title: String? = null
) : Serializable {
    data class Action(
        @SerializedName("data")
        val actionData: Data? = null,
        @SerializedName("type")
        val type: String? = null
    ) : Serializable

    data class Data(
        @SerializedName("overlay_screen")
        val overlayScreen: OverlayScreen? = null
    ) : Serializable

    data class OverlayScreen(
        @SerializedName("action")
        val action: ScreenAction? = null,
        @SerializedName("dismissible")
        val dismissible: String? = null,
        @SerializedName("image_url")
        val imageUrl: String? = null
    ) : Serializable

    data class ScreenAction(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("data")
        val data: ScreenData? = null
    ) : Serializable

    data class ScreenData(
        @SerializedName("deeplink")
        val deeplink: Deeplink? = null
    ) : Serializable

    data class Deeplink(
        @SerializedName("link")
        val url: String? = null
    ) : Serializable
}
