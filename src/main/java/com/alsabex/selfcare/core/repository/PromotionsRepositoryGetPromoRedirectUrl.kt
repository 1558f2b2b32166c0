/*
 * Returns the url field of the JSON object as a string, read with optString.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object PromotionsRepositoryGetPromoRedirectUrl : (JSONObject) -> String {
    override operator fun invoke(arg: JSONObject): String {
        return arg.optString("url")
    }
}
