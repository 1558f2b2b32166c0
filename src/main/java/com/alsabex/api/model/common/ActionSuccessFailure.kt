package com.alsabex.api.model.common

import hm.b_2
import model.BaseModel
import java.io.Serializable

class ActionSuccessFailure : BaseModel(), Serializable {

    @b_2("action")
    val action: Action? = null

    /**
     * Only action counts. Anything inherited from BaseModel is ignored by equals and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSuccessFailure) return false

        if (action != other.action) return false

        return true
    }

    /**
     * A null action hashes to 0.
     */
    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "ActionSuccessFailure(action=$action)"
    }
}
