/*
 * Builds a PopupResponse from the given JSON object, passing it directly to that constructor,
 * unaltered.
 */
package com.alsabex.selfcare.core.repository

import app.account.parse.PopupResponse
import org.json.JSONObject

internal object AccountRepositoryBuyProduct : (JSONObject) -> PopupResponse {
    override operator fun invoke(arg: JSONObject): PopupResponse {
        return PopupResponse(arg)
    }
}
