/*
 * Describes one purchasable variant as Gson reads it from JSON: id, price text, validity,
 * start-day limit, and the texts and buttons of its popup. Every field is nullable with a null
 * default, so a missing key leaves null.
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * productType reads JSON "product_category" as a plain String, not as ProductCategory, so any
 * value is kept unchecked.
 */
data class ProductVariantsItem(

	@field:SerializedName("subscription_info")
	val subscriptionInfo: String? = null,

	@field:SerializedName("popup_footer")
	val popupFooter: String? = null,

	@field:SerializedName("popup_subtitle")
	val popupSubtitle: String? = null,

	@field:SerializedName("popup_description")
	val popupDescription: String? = null,

	@field:SerializedName("popup_button")
	val popupButton: PopupButton? = null,

	@field:SerializedName("change_date_button")
	val changeDateButton: ChangeDateButton? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("validity")
	val validity: Int? = null,

	@field:SerializedName("max_start_day")
	val maxStartDay: Int? = null,

	@field:SerializedName("popup_title")
	val popupTitle: String? = null,

	@field:SerializedName("price")
	val price: String? = null,

	@field:SerializedName("product_category")
	val productType: String? = null,


	@field:SerializedName("product_action")
	val productAction: String? = null
) : Serializable
