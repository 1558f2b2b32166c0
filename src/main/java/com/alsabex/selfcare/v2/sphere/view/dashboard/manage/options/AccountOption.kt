/*
 * Base type for the rows of an account-management list. Each row carries a Type. Each view holder
 * implements AccountOptionBinder to fill its views from a row and to report user actions as an
 * Option, a Bundle of extras and an optional adapter position.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import androidx.annotation.StringRes
import com.alsabex.selfcare.au.R

abstract class AccountOption(val type: Type) {
    /**
     * Each value carries the string resource used as its label, which BasicOption and
     * SwitchedOption rows display.
     */
    enum class Option(@StringRes val label: Int) {
        LOCK_CARD(R.string.btn_lock_card),
        UNLOCK_CARD(R.string.btn_unlock_card),
        LOST_CARD(R.string.btn_lost_card),
        CHANGE_CARD_PIN(R.string.sphere_mngacct_card_pin),
        CHANGE_ACCT_PIN(R.string.sphere_mngacct_acct_pin),
        BIOMETRIC_ENABLED(R.string.sphere_mngacct_biometric),
        DELETE_ACCOUNT(R.string.sphere_mngacct_delete_account),
        TERMS_CONDITIONS(R.string.sphere_mngacct_terms_conditions)
    }

    enum class Type {
        CARD, ACTIONS, SECTION, BASIC, SWITCHED
    }

    interface AccountOptionBinder {
        /**
         * Every shown implementation casts accountOption to its own subclass, so binding a row of
         * a different Type throws ClassCastException.
         */
        fun bind(
            accountOption: AccountOption,
            callback: (Option, Bundle, position: Int?) -> Unit
        )
    }
}
