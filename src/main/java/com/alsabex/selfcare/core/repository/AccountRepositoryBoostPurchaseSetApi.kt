/*
 * Turns a JSON object into a PopupResponse by handing it unchanged to the PopupResponse
 * constructor.
 */
package com.alsabex.selfcare.core.repository

import app.account.parse.PopupResponse
import org.json.JSONObject

internal object AccountRepositoryBoostPurchaseSetApi : (JSONObject) -> PopupResponse {
    override operator fun invoke(arg: JSONObject): PopupResponse {
        return PopupResponse(arg)
    }
}
