/*
 * Asks why the account is being closed, then hands off to the confirmation dialog. Each reason
 * picked in the radio group goes to ToggleViewModel, whose enabled value turns the submit button
 * on or off. Submitting sets submitted, which opens SphereDelAcctDialogFragment. Both this screen
 * and that dialog watch the activity-shared SphereHomeViewModel for CancelSuccess. A result with
 * request code 1000 and RESULT_OK navigates onward and pops this screen.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import com.alsabex.selfcare.ui.activity.SplashButtonClickDispatcher
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import app.databinding.SphereDeleteAcctBinding
import extensions.navigate
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.map.MapFragmentFactory

class SphereDeleteAcctFragment : SphereArcedMVVMFragment() {
    /**
     * Scoped to this fragment, unlike homeViewModel, which is shared with the dialog so its
     * CancelSuccess reaches here.
     */
    private val toggleViewModel: ToggleViewModel by viewModel()
    private val homeViewModel: SphereHomeViewModel by sharedViewModel()

    lateinit var binding: SphereDeleteAcctBinding

    override fun getScreenViewName(): String = ""

    /**
     * The base fragment treats the toggle model as this screen's view model.
     */
    override fun getViewModel(): BaseViewModel<*> = this.toggleViewModel

    override fun getTagName(): String =  "SphereDeleteAcctFragment"

    override fun getContentLayoutId(): Int = R.layout.fragment_sphere_delete_account_confirm

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SphereDeleteAcctBinding.bind(view!!).apply {
            // The lifecycle owner lets LiveData bound in the layout keep the views updated.
            setLifecycleOwner(this@SphereDeleteAcctFragment)
        }

        setArcTitleFromResource(R.string.sphere_del_acct_reason_title)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)

        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            toggleViewModel.submit()
        }

        // Each checked reason is passed to toggleViewModel, which decides the enabled state
        // observed below.
        val selectionChangeListener = SelectionChangeListener(toggleViewModel)
        binding.reasonGroup.setOnCheckedChangeListener(selectionChangeListener)

        toggleViewModel
            .enabled
            .observe(viewLifecycleOwner) { enabled ->
                binding.btnSubmit.isEnabled = enabled
            }

        // A submitted reason asks to confirm the closing; once the account is closed the success
        // dialog shows, and closing it (request code 1000) leaves this screen.
        toggleViewModel.submitted.observe(viewLifecycleOwner) { submitted ->
            if (submitted) {
                // Clearing the flag first means a redelivered true, for example after the view is
                // recreated, does not open a second dialog.
                toggleViewModel.submitted.value = false
                DialogAndCacheHelpers.showDialog(this, SphereDelAcctDialogFragment(), "SphereDelAcctDF")
            }
        }
        homeViewModel.dashboardEvents.observe(viewLifecycleOwner) { event ->
            if (event is SphereHomeViewModel.SphereDashboardEvent.CancelSuccess) {
                // This runs for the same CancelSuccess that the dialog uses to show its message.
                SplashButtonClickDispatcher(7, this).onClick(view)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only code 1000 is handled here; other codes go to the base class, and 1000 with any
        // result but RESULT_OK does nothing.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                (activity as? MapFragmentFactory)?.let {
                    it.navigate()
                }
                fragmentManager?.popBackStack()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val DEFAULT_VALUE12 = 0
    }
}
