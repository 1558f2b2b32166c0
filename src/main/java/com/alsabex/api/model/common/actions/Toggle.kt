package com.alsabex.api.model.common.actions

import action.BaseAction
import hm.b_2
import java.io.Serializable

class Toggle : BaseAction(), Serializable {

    /**
     * Only toggleAction counts toward equality and hashing. State inherited from BaseAction is
     * ignored.
     */
    @b_2("toggle_action")
    var toggleAction: Actions? = null
        private set

    enum class Actions {
        @b_2("enable_auto_boost_action_control")
        AUTO_BOOST_ENABLE,
        @b_2("disable_auto_boost_action_control")
        AUTO_BOOST_DISABLE,
        @b_2("enable_roaming_idd_control")
        ROAMING_IDD_ENABLE,
        @b_2("disable_roaming_idd_control")
        ROAMING_IDD_DISABLE,
        @b_2("enable_voicemail")
        VOICEMAIL_ENABLE,
        @b_2("disable_voicemail")
        VOICEMAIL_DISABLE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Toggle) return false

        if (toggleAction != other.toggleAction) return false

        return true
    }

    override fun hashCode(): Int {
        // A null toggleAction hashes to 0, the same as any other Toggle with no action.
        return toggleAction.hashCode()
    }

    override fun toString(): String {
        return "Toggle(toggleAction=$toggleAction)"
    }
}
