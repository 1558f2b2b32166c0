/*
 * Holds a popup button's label, read by Gson from JSON "title".
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PopupButton(

	@field:SerializedName("title")
	val title: String? = null
) : Serializable
