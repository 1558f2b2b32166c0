/*
 * Returns the JSON object's integer "code" field, or 0 when absent or non-numeric.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object AvailableBonusCodeParser : (JSONObject) -> Int {
	override fun invoke(json: JSONObject): Int {
		return json.optInt("code")
	}
}
