/*
 * Shows the redelivery success screen. When its content is created, it sets the message from an
 * optional "amount" argument. Continue hands off to the activity's back handling.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereRedeliverySuccessFragment : BaseSuccessFragment() {

    override fun getTagName() = "SphereRedeliverySuccessFragment"

    /**
     * Scoped to this fragment and returned by both getViewModel and getSuccessViewModel, so both
     * accessors give the same instance.
     */
    val viewModel: SphereRedeliverySuccessViewModel by viewModel<SphereRedeliverySuccessViewModel>()
    override fun getViewModel(): BaseViewModel<*> = viewModel

    override fun getScreenName() = ""

    val pinViewModel: SpherePinUnlockViewModel by sharedViewModel()

    override fun getSuccessViewModel(): SphereRedeliverySuccessViewModel = viewModel

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        val amount = arguments?.getString("amount")
        // With no "amount" the waive label is used; with amount "12.50" the success label is
        // formatted with "12.50" as its argument.
        viewModel.message.set(
            if (amount == null)
                getString(R.string.sphere_redelivery_success_waive_label)
            else
                getString(R.string.sphere_redelivery_success_label, amount)
        )
    }

    override fun hasUnsavedChanges(): Boolean {
        return false
    }

    override fun onContinue() {
        requireActivity().onBackPressed()
    }

}
