/*
 * Describes an action sent in a server response and read from JSON by Gson. Each action has a type
 * string plus optional data, which may carry a deep link, popup content or an Instagram share
 * payload. Every class is Serializable, so a parsed action can be passed on whole through Java
 * serialization.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseAction(
    @SerializedName("data")
    val data: ActionData?,
    @SerializedName("type")
    val type: String
) : Serializable
{
    // Each payload kind sits under its own JSON key, and a key missing from the response leaves
    // its property null. The keys popup_info and popup are read into two separate properties that
    // share the PopupInfo shape.
    data class ActionData(
        @SerializedName("deeplink")
        val deepLinkInfo: DeepLinkInfo?,
        @SerializedName("popup_info")
        val popupInfo: PopupInfo?,
        @SerializedName("share_on_ig")
        val shareOnIG: ShareOnIG?,
        @SerializedName("popup")
        val popup: PopupInfo?
    ) : Serializable

    // Each JSON key maps to exactly one property, so plain and popup-prefixed texts are kept
    // apart. Every field is nullable.
    data class PopupInfo(
        @SerializedName("description")
        val description: String?,
        @SerializedName("enabled")
        val enabled: Boolean?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("popup_description")
        val popupDescription: String?,
        @SerializedName("popup_subtitle")
        val popupSubtitle: String?,
        @SerializedName("popup_title")
        val popupTitle: String?,
        @SerializedName("price")
        val price: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("button")
        val button: Button?,
        @SerializedName("type")
        val type: String?
    ) : Serializable

    // The button's action uses the Action type from the api model package, not BaseAction.
    data class Button(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("title")
        val title: String?
    ) : Serializable

    data class DeepLinkInfo(
        @SerializedName("link")
        val link: String?
    ) : Serializable

    data class ShareOnIG(
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("format")
        val format: String?
    ) : Serializable
}
