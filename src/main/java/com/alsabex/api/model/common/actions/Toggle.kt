/*
 * Describes a toggle action whose toggle_action JSON string Gson maps to one of six enable or
 * disable constants. The setter is private, so the value stays fixed once it is parsed.
 */
package com.alsabex.api.model.common.actions

import action.BaseAction
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Toggle : BaseAction(), Serializable {

    @SerializedName("toggle_action")
    var toggleAction: Actions? = null
        private set

    enum class Actions {
        /**
         * Each annotation gives the exact JSON string for its constant, and Gson leaves
         * toggleAction null for a string that matches none of them.
         */
        @SerializedName("enable_auto_boost_action_control")
        AUTO_BOOST_ENABLE,
        @SerializedName("disable_auto_boost_action_control")
        AUTO_BOOST_DISABLE,
        @SerializedName("enable_roaming_idd_control")
        ROAMING_IDD_ENABLE,
        @SerializedName("disable_roaming_idd_control")
        ROAMING_IDD_DISABLE,
        @SerializedName("enable_voicemail")
        VOICEMAIL_ENABLE,
        @SerializedName("disable_voicemail")
        VOICEMAIL_DISABLE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Toggle) return false

        if (toggleAction != other.toggleAction) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0 through Kotlin's nullable hashCode; equality looks only at
        // toggleAction.
        return toggleAction.hashCode()
    }

    override fun toString(): String {
        return "Toggle(toggleAction=$toggleAction)"
    }
}
