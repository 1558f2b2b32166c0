/*
 * One widget from the shop response: type string, optional header, and its nullable list of
 * components.
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WidgetsItem(

	@field:SerializedName("components")
	val components: List<ComponentsItem>? = null,

	@field:SerializedName("header")
	val header: Header? = null,

	@field:SerializedName("type")
	val type: String? = null
) : Serializable
