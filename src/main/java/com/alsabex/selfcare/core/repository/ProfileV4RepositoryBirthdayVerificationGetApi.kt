/*
 * Returns the dob_valid flag from the JSON object, or false when the key is absent.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object ProfileV4RepositoryBirthdayVerificationGetApi : (JSONObject) -> Boolean {
    override operator fun invoke(arg: JSONObject): Boolean {
        return arg.optBoolean("dob_valid")
    }
}
