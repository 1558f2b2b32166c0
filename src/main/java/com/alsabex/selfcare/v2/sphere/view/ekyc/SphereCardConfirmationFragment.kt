/*
 * Shows the final card-order screen. It fills in the passport product price from the dashboard
 * data that it shares with the rest of the activity. When the proceed button is tapped, it logs a
 * tracking event and reports RESULT_OK to its parent fragment, using the companion object's hash
 * code as the request code.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.databinding.FragmentSphereCardConfirmationBinding
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import sphere.analytics.OnboardingTracker

internal class SphereCardConfirmationFragment : BaseFragment() {

    override fun getTagName(): String {
        return "SphereCardConfirmationFragment"
    }

    override fun getScreenViewName(): String {
        return ""
    }

    // View bindings
    private lateinit var binding: FragmentSphereCardConfirmationBinding

    // ViewModels
    val viewModel: SphereHomeViewModel by sharedViewModel()

    // DI
    val tracker: OnboardingTracker by inject()

    // View Lifecycle
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSphereCardConfirmationBinding.inflate(inflater, container, false)

        binding.proceedButton.setOnClickListener {
            tracker.trackOrderSuccessContinueClick()
            // If there is no parent fragment, the tap only logs the event. No Intent is sent, so
            // the parent reads no extras from this result.
            parentFragment?.onActivityResult(SphereCardConfirmationFragment.hashCode(), Activity.RESULT_OK, null)
        }

        // Returns the inflated root. The binding field must be set here before onViewCreated,
        // because the observer writes through it.
        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops it from writing to the binding after the
        // view is destroyed.
        viewModel.dashboard.observe(viewLifecycleOwner, Observer {
            // If any link in the chain is null (no dashboard, no "passport" entry, no price, or a
            // null format result), the price text keeps its layout value.
            it?.products?.get("passport")
                    ?.price
                    ?.format(false)
                    ?.let {
                        binding.price.text = it;
                    }
        })

        // Logged on each onViewCreated, so it fires again whenever the view is recreated.
        tracker.trackOrderSuccessView();
    }

    // Its hash code is the request code reported to the parent fragment
    companion object
}
