package com.alsabex.selfcare.v2.main.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bills.ViewClickListener

/**
 * The guest's welcome on the main screen, shown once in place of the revamped onboarding; its close
 * button dismisses it.
 */
class GuestOnboardingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_guest_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.guest_onboarding_close).setOnClickListener(ViewClickListener(7, this))
    }
}
