/*
 * Models an error payload read by Gson. It holds a title, a subtitle taken from the JSON key
 * description, and an optional action whose nested objects lead through data, overlay_screen,
 * action and data to a deeplink. Every field is nullable with a null default, so any key missing
 * from the JSON leaves that field null, and callers must check each level. Every nested type is
 * Serializable too, which Java serialization of an ErrorData requires of each field's class.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ErrorData(
    @SerializedName("action")
    val action: Action? = null,

    @SerializedName("description")
    val subtitle: String? = null,

    @SerializedName("title")
    val title: String? = null,
) : Serializable {

    data class Action(
        @SerializedName("data")
        val actionData: Data? = null,

        @SerializedName("type")
        val type: String? = null,
    ) : Serializable {
        override fun toString(): String {
            return "Action(actionData=$actionData, type=$type)"
        }
    }

    data class Data(
        @SerializedName("overlay_screen")
        val overlayScreen: OverlayScreen? = null,
    ) : Serializable {
        override fun toString(): String {
            return "Data(overlayScreen=$overlayScreen)"
        }
    }

    data class OverlayScreen(
        @SerializedName("action")
        val action: ScreenAction? = null,

        @SerializedName("dismissible")
        val dismissible: String? = null,

        @SerializedName("image_url")
        val imageUrl: String? = null,
    ) : Serializable {
        override fun toString(): String {
            return "OverlayScreen(action=$action, dismissible=$dismissible, imageUrl=$imageUrl)"
        }
    }

    data class ScreenAction(
        @SerializedName("type")
        val type: String? = null,

        @SerializedName("data")
        val data: ScreenData? = null,
    ) : Serializable {
        override fun toString(): String {
            return "ScreenAction(type=$type, data=$data)"
        }
    }

    data class ScreenData(
        @SerializedName("deeplink")
        val deeplink: Deeplink? = null,
    ) : Serializable {
        override fun toString(): String {
            return "ScreenData(deeplink=$deeplink)"
        }
    }

    data class Deeplink(
        @SerializedName("link")
        val url: String? = null,
    ) : Serializable {
        override fun toString(): String {
            return "Deeplink(url=$url)"
        }
    }

    override fun toString(): String {
        return "ErrorData(action=$action, subtitle=$subtitle, title=$title)"
    }

}
