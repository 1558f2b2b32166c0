package com.alsabex.api.model.shop

import hm.b_2
import java.io.Serializable

/**
 * The null default lets a PopupButton be built with no title.
 */
data class PopupButton(

	@field:b_2("title")
	val title: String? = null
) : Serializable
