/*
 * Wraps one non-null subscription code read from JSON "code".
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Subscription(

	@field:SerializedName("code")
	var code: String
):Serializable
