/*
 * Maps the help layout JSON onto nested classes by their SerializedName keys: a port-in status
 * card, top FAQs with their items, FAQ items with featured cards and a contact-us card, metadata
 * carrying a customer label, and plain settings rows. Every constructor parameter has a default,
 * so Kotlin also gives each class a no-argument constructor that Gson can call. A key missing from
 * the JSON leaves its field null, and Gson ignores keys not declared here.
 */
package com.alsabex.selfcare.help.data

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The help screen's layout from layout/help/list. Every section may be missing; HelpRepository
 * turns the present ones into rows, which HelpViewModel caches by Java serialization.
 */
data class HelpResponse(
    @SerializedName("portin_status")
    val portInStatus: PortInStatus? = null,
    @SerializedName("top_faqs")
    val topFaqs: TopFaqs? = null,
    @SerializedName("faq_items")
    val faqItems: FaqItems? = null,
    @SerializedName("meta")
    val meta: Meta? = null,
    @SerializedName("other_items")
    val otherItems: List<OtherItem>? = null
) {
    /**
     * Serializable because HelpPortinStatusItem keeps it as a field of a row, and a row field that
     * is not serializable would make the row cache fail.
     */
    data class PortInStatus(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subTitle: String? = null,
        @SerializedName("img_url")
        val imgUrl: String? = null,
        @SerializedName("action")
        val action: Action? = null
    ) : Serializable

    /**
     * Serializable for HelpDynamicFaqsItem, which holds it. Its items list is written along with
     * it, which is why Item is Serializable too.
     */
    data class TopFaqs(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("items")
        val items: List<Item>? = null
    ) : Serializable

    data class Item(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("action")
        val action: Action? = null
    ) : Serializable

    /**
     * Not Serializable, so it cannot sit in a row. HelpContactUsItem takes the contact-us action
     * and texts as separate values instead.
     */
    data class FaqItems(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("featured")
        val featured: List<Featured>? = null,
        @SerializedName("other_title")
        val otherTitle: String? = null,
        @SerializedName("contact_us")
        val contactUs: ContactUs? = null
    )

    data class Featured(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("image_link")
        val imageLink: String? = null,
        @SerializedName("action")
        val action: Action? = null
    ) : Serializable

    data class ContactUs(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("action")
        val action: Action? = null
    )

    data class Meta(
        @SerializedName("customer_details")
        val customerDetails: CustomerDetails? = null
    )

    data class CustomerDetails(
        @SerializedName("zendesk_label")
        val zendeskLabel: String? = null
    )

    /** A settings row; type picks what a tap does (web_view, email, popup, ...). */
    data class OtherItem(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subTitle: String? = null,
        @SerializedName("action")
        val action: Action? = null
    ) : Serializable
}
