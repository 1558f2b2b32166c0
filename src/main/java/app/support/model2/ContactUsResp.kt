package app.support.model2

import hm.b_2

/**
 * Every field defaults to null, so readers must handle each one missing.
 */
data class ContactUsResp(
    @b_2("header_title")
    val headerTitle: String? = null,
    @b_2("footer_label")
    val footerLabel: FooterLabel? = null,
    @b_2("other_items")
    val otherItems: List<OtherItemsItem>? = null
)
