/*
 * Describes the JSON of a package-validity summary so that Gson can map it into nested immutable
 * objects. A summary holds validity details, a header and purchase details, and each of these
 * nests further down to links, colors and text. Every property is nullable, so callers must
 * null-check each level before use.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PackageValidity(
        @SerializedName("summary") val summary: Summary? = null
) : Serializable {

    data class Summary(
            @SerializedName("validity_info") val validityInfo: ValidityInfo? = null,
            @SerializedName("header") val header: Header? = null,
            @SerializedName("purchase_info") val purchaseInfo: PurchaseInfo? = null
    ) : Serializable

    /**
     * Every parameter in these classes has a default, so Kotlin emits a no-argument constructor
     * that Gson uses. A key missing from the JSON keeps the default shown, so value stays
     * VALIDITY, while a key sent as null still yields null.
     */
    data class Header(
            @SerializedName("meta") val meta: Meta? = null,
            @SerializedName("value") val value: String? = "VALIDITY"
    ) : Serializable

    /**
     * Shared by Header and Status, so a change to its fields affects both.
     */
    data class Meta(
            @SerializedName("color") val color: String? = null
    ) : Serializable

    data class PurchaseInfo(
            @SerializedName("subtitle") val subtitle: String? = "",
            @SerializedName("action") val action: Action? = null,
            @SerializedName("title") val title: String? = "BUY PACKAGE"
    ) : Serializable

    data class Action (
            @SerializedName("data") val data: Data? = null,
            @SerializedName("redirects") val redirects: Redirects? = null,
            @SerializedName("type") val type: String? = null
    ) : Serializable

    /**
     * Shared by Action and HelpButton; webView, infoOverlay, both or neither may be present.
     */
    data class Data (
            @SerializedName("web_view") val webView: WebView? = null,
            @SerializedName("info_overlay") val infoOverlay: InfoOverlay? = null
    ) : Serializable

    data class InfoOverlay(
            @SerializedName("description") val description: String? = ""
    ) : Serializable

    data class WebView(
            @SerializedName("link") val link: String? = null,
            @SerializedName("needs_xauth") val needsXauth: Boolean? = null,
            @SerializedName("title") val title: String? = null
    ) : Serializable

    data class Redirects(
            @SerializedName("success") val success: String? = null,
            @SerializedName("failure") val failure: String? = null
    ) : Serializable

    /**
     * The (Invalid) and PACKAGE VALIDITY defaults apply only when the key is absent, per the rule
     * noted at Header.
     */
    data class ValidityInfo(
            @SerializedName("valid_till") val validTill: String? = "(Invalid)",
            @SerializedName("help_button") val helpButton: HelpButton? = null,
            @SerializedName("validity_icon") val validityIcon: String? = null,
            @SerializedName("title") val title: String? = "PACKAGE VALIDITY",
            @SerializedName("status") val status: Status? = null
    ) : Serializable

    data class Status(
            @SerializedName("meta") val meta: Meta? = null,
            @SerializedName("value") val value: String? = null
    ) : Serializable

    data class HelpButton(
            @SerializedName("data") val data: Data? = null,
            @SerializedName("type") val type: String? = null
    ) : Serializable
}
