package com.alsabex.selfcare.dashboard.telco.view.cards

import androidx.lifecycle.Observer
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment

/** Observer shared by several screens; [kind] selects what the value does on [owner]. */
class ActionObserver(val kind: Int, val owner: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The chat help progress bar takes the posted visibility.
            1 -> (owner as ChatHelpFragment).binding.progressBar.visibility = value as Int
            // A submitted card order goes on to the parent; a failed one shows the retry button.
            4 -> (owner as SphereOrderLoadingFragment).onOrderState(value)
        }
    }
}
