/*
 * Defines the server-driven action model that Gson reads from and writes to JSON, with each
 * property bound to its JSON key by SerializedName. An Action pairs a type string with a Data
 * payload whose nullable fields each hold one kind of payload, such as a popup, web view, deeplink
 * or navigation target. The types nest recursively: a Popup holds Buttons, a Button holds an
 * Action, and a FullScreenBanner holds a clickable Action. Every type is Serializable, so a whole
 * action tree can be written with Java serialization.
 */
package com.alsabex.api.model.common

import base.BaseModel
import com.alsabex.api.model.common.actions.Toggle
import com.alsabex.api.model.common.actions.Zendesk
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.api.model.settings.PlanUpdatePopup
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.api.model.shop.Subscription
import com.google.gson.annotations.SerializedName
import app.settings.SettingsUpdate
import app.settings3.SettingsOptionsSetRequest
import java.io.Serializable

/**
 * The generated equals and hashCode compare both type and data, so two actions are equal only when
 * their whole payload trees are equal.
 */
data class Action(
    @SerializedName("type") val type: String?,
    @SerializedName("data") val data: Data?
) : BaseModel(), Serializable {

    /**
     * Uses the shared Data.EMPTY instead of null, so an action built from just a type still has a
     * non-null payload with every field null.
     */
    constructor(type: String?) : this(type, Data.EMPTY)

    /**
     * The generated equals still compares both fields; the hashCode below uses the same two
     * fields, so equal buttons get equal hashes.
     */
    data class Button(
        @SerializedName("action") val action: Action?,
        @SerializedName("title") val title: String?
    ) : Serializable {
        // Title comes first in the hash and the text form, unlike the constructor order
        override fun hashCode(): Int = (title?.hashCode() ?: 0) * 31 + (action?.hashCode() ?: 0)

        override fun toString(): String = "Button(title=$title, action=$action)"
    }

    /**
     * The properties are var and default to null, so a banner can be built empty and filled in
     * afterwards.
     */
    data class FullScreenBanner(
        @SerializedName("image_url") var imageUrl: String? = null,
        @SerializedName("clickable_action") var clickableAction: Action? = null
    ) : Serializable

    data class ImageBanner(
        @SerializedName("deeplink") var deeplink: String? = null,
        @SerializedName("fullscreen_image_url") var fullscreen_image_url: String? = null
    ) : Serializable

    /**
     * Title and description have no defaults, so Kotlin callers of the primary constructor must
     * pass them, along with button.
     */
    data class Popup(
        @SerializedName("button") val button: Button?,
        @SerializedName("textButton") val textButton: Button? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?
    ) : BaseModel(), Serializable {
        /** A popup from its button, title and message; the message is its description. */
        constructor(button: Button?, title: String?, message: String?) : this(button, null, null, title, message)
    }

    /**
     * Every field defaults to null, so Data() has no payload at all. When reading JSON, Gson fills
     * productPopup from either "product_popup" or "bundle_product_popup", but it always writes
     * "product_popup". The Any-typed reinstate and terminate fields take whatever JSON value
     * arrives, as Gson's generic maps, lists or primitives.
     */
    data class Data(
        @SerializedName("zendesk") val zendesk: Zendesk? = null,
        @SerializedName("web_view") val webView: WebView? = null,
        @SerializedName("image_banner") val image_banner: ImageBanner? = null,
        @SerializedName("popup") val popup: Popup? = null,
        @SerializedName("popupV2") val popupV2: Popup? = null,
        @SerializedName("deeplink") val deepLink: DeepLink? = null,
        @SerializedName("referral_share") val referralShare: ReferralShare? = null,
        @SerializedName("share_on_ig") val shareOnIG: ShareOnIG? = null,
        @SerializedName("product_purchase_popup") val productPurchasePopup: ProductPurchasePopup? = null,
        @SerializedName(
            value = "product_popup",
            alternate = ["bundle_product_popup"]
        ) val productPopup: DiscountAddon? = null,
        @SerializedName("products") val variantProducts: List<ProductVariantsItem>? = null,
        @SerializedName("subscription") val subscription: Subscription? = null,
        @SerializedName("widget_visibility") val widgetVisibility: WidgetVisibility? = null,
        @SerializedName("full_screen_banner") val fullScreenBanner: FullScreenBanner? = null,
        @SerializedName("payment_popup") val paymentPopup: PaymentPopup? = null,
        @SerializedName("bonus_popup") val bonusPopup: BonusPopup? = null,
        @SerializedName("action_reinstate") val reinstateAction: Any? = null,
        @SerializedName("action_terminate") val terminateAction: Any? = null,
        @SerializedName("toggle") val toggle: Toggle? = null,
        @SerializedName("settings_popup") val settingPopup: PlanSettingAddon? = null,
        @SerializedName("plan_update_popup") val planUpgradePopup: PlanUpdatePopup? = null,
        @SerializedName("settings_update") val settingsUpdate: SettingsUpdate? = null,
        @SerializedName("settings_options_update") val settingsOptionsUpdate: SettingsOptionsSetRequest? = null,
        @SerializedName("toggle_carrier_billing") val toggleCarrierBilling: ToggleCarrierBilling? = null,
        @SerializedName("activate_subscription") val activateSubscription: ActivateSubscription? = null,
        @SerializedName("quilt_nav") val quiltNav: QuiltNav? = null
    ) : Serializable {
        companion object {
            /**
             * Shared by every Action made with the one-argument constructor; its own properties
             * are read-only vals.
             */
            val EMPTY = Data()
        }
    }

    /**
     * Reuses ShareOnIG, so a referral can carry its own Instagram share payload next to its
     * message and code.
     */
    data class ReferralShare(
        @SerializedName("referral_message") val message: String? = null,
        @SerializedName("referral_code") val code: String? = null,
        @SerializedName("share_on_ig") val shareOnIG: ShareOnIG? = null
    ) : Serializable

    data class WidgetVisibility(
        @SerializedName("id") var id: String
    ) : Serializable

    data class DeepLink(
        @SerializedName("title") val title: String?,
        @SerializedName("link") val link: String?
    ) : Serializable

    /**
     * Matches JSON shaped as a "body" object that holds "accountId" and "productId".
     */
    data class ActivateSubscription(
        @SerializedName("body") var body: Body
    ) : Serializable {
        data class Body(
            @SerializedName("accountId") var accountId: String,
            @SerializedName("productId") var productId: String
        ) : Serializable
    }

    /**
     * needsXauth is a nullable Boolean, so it can be true, false or absent.
     */
    data class WebView(
        @SerializedName("url") var url: String? = null,
        @SerializedName("link") var link: String? = null,
        @SerializedName("exit_url") var exitUrl: String? = null,
        @SerializedName("needs_xauth") var needsXauth: Boolean? = null,
        @SerializedName("ott_url") var ottUrl: String? = null
    ) : Serializable

    /**
     * body is untyped, so any JSON value under "body" is kept as Gson's generic form.
     */
    data class ToggleCarrierBilling(
        @SerializedName("body") var body: Any? = null
    ) : Serializable

    /**
     * When Kotlin code omits the last two arguments, they take the fixed values "FFFFFF" and
     * 32.55.
     */
    data class ShareOnIG(
        @SerializedName("image_url") val link: String?,
        @SerializedName("message") val message: String? = null,
        @SerializedName("message_text_color") val message_text_color: String? = "FFFFFF",
        @SerializedName("text_top_alignment_percent") val text_top_alignment_percent: Double? = 32.55
    ) : Serializable

    /**
     * Gson maps the JSON strings to constants by their SerializedName, for example "outstanding"
     * to OUTSTANDING_BILL. A string that matches no constant is read as null.
     */
    data class PaymentPopup(@SerializedName("popupAction") val popupAction: PopupAction? = null) : Serializable {
        enum class PopupAction {
            @SerializedName("outstanding")
            OUTSTANDING_BILL,
            @SerializedName("credit_cap")
            CREDIT_CAP,
            @SerializedName("roaming_cap")
            ROAMING_CAP;
        }
    }

    /**
     * shareToIgUrl reads the JSON key "shareOnIgImageUrl", not a key that matches its own name.
     */
    data class BonusPopup(
        @SerializedName("bonusId") var bonusId: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("shareOnIgImageUrl") var shareToIgUrl: String? = null,
        @SerializedName("popupAction") var popupAction: PopupAction? = null
    ) : Serializable {
        /**
         * Only "birthday_bonus" maps to a constant; any other value is read as null.
         */
        enum class PopupAction {
            @SerializedName("birthday_bonus")
            BIRTHDAY_BONUS;
        }
    }

    /**
     * page_id has no default, so Kotlin callers must give it, while params is an optional
     * string-to-string map.
     */
    data class QuiltNav(
        @SerializedName("page_id") var pageID: String,
        @SerializedName("params") var params: HashMap<String, String>? = null
    ) : Serializable

    /**
     * requestMeta is kept as a raw string; nothing in this model reads it.
     */
    data class ProductPurchasePopup(
        @SerializedName("request_meta") var requestMeta: String? = null
    ) : Serializable

}
