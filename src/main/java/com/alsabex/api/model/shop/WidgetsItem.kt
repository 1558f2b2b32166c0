package com.alsabex.api.model.shop

import hm.b_2
import java.io.Serializable

/**
 * type is a free String, so any value is accepted unchecked.
 */
data class WidgetsItem(

	@field:b_2("components")
	val components: List<ComponentsItem>? = null,

	@field:b_2("header")
	val header: Header? = null,

	@field:b_2("type")
	val type: String? = null
) : Serializable
