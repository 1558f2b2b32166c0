/*
 * Wraps a JSON array in a TopUpListResponse by passing it straight to that constructor.
 */
package com.alsabex.selfcare.core.repository

import app.account.parse.TopUpListResponse
import org.json.JSONArray

internal object AccountRepositoryBoostAddonGet : (JSONArray) -> TopUpListResponse {
    override operator fun invoke(arg: JSONArray): TopUpListResponse {
        return TopUpListResponse(arg)
    }
}
