package com.alsabex.api.model.shop

import hm.b_2
import java.io.Serializable

/**
 * A null widgets list and an empty one are distinct cases.
 */
data class QShopTelcoResponse(

	@field:b_2("_id")
	val id: String? = null,

	@field:b_2("widgets")
	val widgets: List<WidgetsItem>? = null
) : Serializable
