/*
 * Builds a PopupWithStatusResponse straight from the given JSON object; no fields are read or
 * checked here.
 */
package com.alsabex.selfcare.core.repository

import app.account.parse.PopupWithStatusResponse
import org.json.JSONObject

internal object AccountRepositoryGeneralAddonSet : (JSONObject) -> PopupWithStatusResponse {
    override operator fun invoke(arg: JSONObject): PopupWithStatusResponse {
        return PopupWithStatusResponse(arg)
    }
}
