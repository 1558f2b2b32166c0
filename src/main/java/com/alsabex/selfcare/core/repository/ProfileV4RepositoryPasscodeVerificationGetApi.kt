/*
 * Returns the valid flag from the JSON object; a missing key gives false.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object ProfileV4RepositoryPasscodeVerificationGetApi : (JSONObject) -> Boolean {
    override operator fun invoke(arg: JSONObject): Boolean {
        return arg.optBoolean("valid")
    }
}
