package com.alsabex.selfcare.dashboard.telco.view.cards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment

/** Observer shared by several screens; [kind] selects what the value does on [owner]. */
class ActionObserver(val kind: Int, val owner: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The chat help progress bar takes the posted visibility.
            1 -> (owner as ChatHelpFragment).binding.progressBar.visibility = value as Int
            // The card order is in: the loading screen's parent gets RESULT_OK with its arguments.
            4 -> if (value is SphereCardOrderViewModelV2.UiState.Submitted) {
                val fragment = owner as SphereOrderLoadingFragment
                fragment.parentFragment?.onActivityResult(
                    SphereOrderLoadingFragment.Companion.hashCode(),
                    Activity.RESULT_OK,
                    Intent().putExtras(fragment.arguments ?: Bundle())
                )
            }
        }
    }
}
