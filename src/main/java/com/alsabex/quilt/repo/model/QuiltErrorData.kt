package com.alsabex.quilt.repo.model

import hm.b_2
import java.io.Serializable

/**
 * Every property has a default, so there is also a no-argument constructor. Note that subtitle is
 * tagged "description".
 */
data class QuiltErrorData(
    @b_2("action")
    val action: Action? = null,
    @b_2("description")
    var subtitle: String? = null,
    @b_2("title")
    var title: String? = null
) : Serializable {
    data class Action(
        @b_2("data")
        val actionData: Data? = null,
        @b_2("type")
        val type: String? = null
    ) : Serializable

    data class Data(
        @b_2("overlay_screen")
        val overlayScreen: OverlayScreen? = null
    ) : Serializable

    /**
     * dismissible is a String, not a Boolean. Every nested type is Serializable, so the whole tree
     * serializes with its parent.
     */
    data class OverlayScreen(
        @b_2("action")
        val action: ScreenAction? = null,
        @b_2("dismissible")
        val dismissible: String? = null,
        @b_2("image_url")
        val imageUrl: String? = null
    ) : Serializable

    data class ScreenAction(
        @b_2("type")
        val type: String? = null,
        @b_2("data")
        val data: ScreenData? = null
    ) : Serializable

    data class ScreenData(
        @b_2("deeplink")
        val deeplink: Deeplink? = null
    ) : Serializable

    data class Deeplink(
        @b_2("link")
        val url: String? = null
    ) : Serializable
}
