/*
 * Gson model of the contact-us payload. Every field is nullable and stays null when its key is
 * absent.
 */
package app.support.model2

import com.google.gson.annotations.SerializedName

data class ContactUsResp(
    @SerializedName("header_title")
    val headerTitle: String? = null,
    @SerializedName("footer_label")
    val footerLabel: FooterLabel? = null,
    @SerializedName("other_items")
    val otherItems: List<OtherItemsItem>? = null
)
