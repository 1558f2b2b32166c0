/*
 * Wraps the given JSON object in a UserProfileResponse by passing it unchanged to that
 * constructor.
 */
package com.alsabex.selfcare.core.repository

import app.account.parse.UserProfileResponse
import org.json.JSONObject

internal object ProfileV4RepositoryUserProfileDetailsGetApi : (JSONObject) -> UserProfileResponse {
    override operator fun invoke(arg: JSONObject): UserProfileResponse {
        return UserProfileResponse(arg)
    }
}
