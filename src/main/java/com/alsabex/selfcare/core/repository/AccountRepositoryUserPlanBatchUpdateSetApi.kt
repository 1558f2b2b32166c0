/*
 * Wraps the JSON object in a StatusResponse by passing it unchanged to that constructor.
 */
package com.alsabex.selfcare.core.repository

import app.account.parse.StatusResponse
import org.json.JSONObject

internal object AccountRepositoryUserPlanBatchUpdateSetApi : (JSONObject) -> StatusResponse {
    override operator fun invoke(arg: JSONObject): StatusResponse {
        return StatusResponse(arg)
    }
}
