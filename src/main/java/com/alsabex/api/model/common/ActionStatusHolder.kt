/*
 * Open base holder for the success and failure actions that Gson parses from action_success and
 * action_failure; each stays null when its key is absent.
 */
package com.alsabex.api.model.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ActionStatusHolder : Serializable {

    @SerializedName("action_success")
    val actionSuccess: ActionSuccessFailure? = null

    @SerializedName("action_failure")
    val actionFailure: ActionSuccessFailure? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionStatusHolder) return false

        if (actionSuccess != other.actionSuccess) return false
        if (actionFailure != other.actionFailure) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null; with success null and a
        // failure hashing to 7, the result is 31*0+7 = 7.
        var result = actionSuccess.hashCode()
        result = 31 * result + actionFailure.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionStatusHolder(actionSuccess=$actionSuccess, actionFailure=$actionFailure)"
    }
}
