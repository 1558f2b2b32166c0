/*
 * Converts a JSON object into a CountryListResponse by passing it straight to that constructor,
 * without changes.
 */
package com.alsabex.selfcare.core.repository

import app.account.parse.CountryListResponse
import org.json.JSONObject

internal object PlanRepositoryGetCountryList : (JSONObject) -> CountryListResponse {
    override operator fun invoke(arg: JSONObject): CountryListResponse {
        return CountryListResponse(arg)
    }
}
