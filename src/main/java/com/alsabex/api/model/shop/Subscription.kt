package com.alsabex.api.model.shop

import hm.b_2
import java.io.Serializable

/**
 * Unlike the other shop models, code has no default and cannot be null.
 */
data class Subscription(

	@field:b_2("code")
	var code: String
):Serializable
