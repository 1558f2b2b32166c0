package com.alsabex.api.model.shop

import hm.b_2
import java.io.Serializable

/**
 * Every field defaults to null, so callers must null-check before use, including validity and
 * maxStartDay before arithmetic. Note productType is annotated "product_category".
 */
data class ProductVariantsItem(

	@field:b_2("subscription_info")
	val subscriptionInfo: String? = null,

	@field:b_2("popup_footer")
	val popupFooter: String? = null,

	@field:b_2("popup_subtitle")
	val popupSubtitle: String? = null,

	@field:b_2("popup_description")
	val popupDescription: String? = null,

	@field:b_2("popup_button")
	val popupButton: PopupButton? = null,

	@field:b_2("change_date_button")
	val changeDateButton: ChangeDateButton? = null,

	@field:b_2("id")
	val id: String? = null,

	@field:b_2("validity")
	val validity: Int? = null,

	@field:b_2("max_start_day")
	val maxStartDay: Int? = null,

	@field:b_2("popup_title")
	val popupTitle: String? = null,

	@field:b_2("price")
	val price: String? = null,

	@field:b_2("product_category")
	val productType: String? = null,


	@field:b_2("product_action")
	val productAction: String? = null
) : Serializable
