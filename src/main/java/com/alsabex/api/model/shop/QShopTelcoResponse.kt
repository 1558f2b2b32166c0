/*
 * Top-level shop response: a document id from JSON "_id" and its widgets.
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QShopTelcoResponse(

	@field:SerializedName("_id")
	val id: String? = null,

	@field:SerializedName("widgets")
	val widgets: List<WidgetsItem>? = null
) : Serializable
