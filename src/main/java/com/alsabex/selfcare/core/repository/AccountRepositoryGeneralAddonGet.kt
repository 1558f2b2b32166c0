/*
 * Hands a JSON array to PollingGameConverter.parseAddons with its flag set to false and returns
 * the untyped result.
 */
package com.alsabex.selfcare.core.repository

import app.counter.delta.PollingGameConverter
import org.json.JSONArray

internal object AccountRepositoryGeneralAddonGet : (JSONArray) -> Any {
    override operator fun invoke(arg: JSONArray): Any {
        return PollingGameConverter.parseAddons(arg, false)
    }
}
