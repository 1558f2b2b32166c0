/*
 * Wraps the single optional action parsed from the action key, and serves as the type of both
 * ActionStatusHolder fields.
 */
package com.alsabex.api.model.common

import com.google.gson.annotations.SerializedName
import model.BaseModel
import java.io.Serializable

class ActionSuccessFailure : BaseModel(), Serializable {

    @SerializedName("action")
    val action: Action? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSuccessFailure) return false

        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // A null action hashes to 0 through Kotlin's nullable hashCode.
        return action.hashCode()
    }

    override fun toString(): String {
        return "ActionSuccessFailure(action=$action)"
    }
}
