/*
 * Parses the JSON object as a UserPlanResponse and returns only its userPlan, typed as nullable
 * Any.
 */
package com.alsabex.selfcare.core.repository

import app.account.parse.UserPlanResponse
import org.json.JSONObject

internal object AccountRepositoryUserPlanDetailsGet : (JSONObject) -> Any? {
    override operator fun invoke(arg: JSONObject): Any? {
        return UserPlanResponse(arg).userPlan
    }
}
