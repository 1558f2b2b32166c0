package com.alsabex.selfcare.ui.dialog.discount.model

import android.view.View
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import io.reactivex.functions.Action
import state.TaskState

// Runs one of several completion actions on the target; mode selects which one.
class ActionTask(private val mode: Int, private val target: Any) : Action {
    override fun run() {
        // The mode must match the target's type or the cast throws. Any mode other than 0 or 1
        // treats the target as TaskState.
        when (mode) {
            0 -> (target as DiscountAddonViewModel).purchaseVisibility.set(View.GONE)
            1 -> (target as ReferralsViewModel).isLoading.setValue(false)
            else -> (target as TaskState).completed = true
        }
    }
}
