package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.dialog.SphereImageDialog
import org.koin.android.ext.android.inject
import app.sphere.SpherePrefs
import toast.ToastHelper

/**
 * Fragment that allows to change a PIN. It goes with three states:
 * 1. [SpherePinAccountChangeViewModel.ViewState.Initial] in which a current PIN can be validated.
 * 2. [SpherePinAccountChangeViewModel.ViewState.Verify] when the new PIN should be entered.
 * 3. [SpherePinAccountChangeViewModel.ViewState.Reenter] then we need to confirm our PIN by
 * re-entering it to avoid any typo or missed entering.
 *
 * After that the PIN is changed and the user is taken back.
 */
class SpherePinAccountChangeFragment : SpherePinBaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getTagName(): String = SpherePinAccountChangeFragment::class.java.simpleName
    override fun getScreenName(): String = ""

    /**
     * The same injected instance backs getViewModel and getPinViewModel, so state, labels and PIN
     * text are shared by both.
     */
    @get:JvmName("getAccountChangeViewModel")
    private val viewModel: SpherePinAccountChangeViewModel by inject()
    private val accountService: SpherePrefs by inject()
    override fun getViewModel(): SpherePinAccountChangeViewModel = viewModel

    override fun getPinViewModel(): SpherePinBaseViewModel<*> = viewModel

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)

        // Each state change rewrites the label and the reset-PIN visibility, so every branch sets
        // them again for its own step.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            // check state and initiate appropriate view change events
            when (it) {
                is SpherePinAccountChangeViewModel.ViewState.Initial -> {
                    viewModel.labelRes.value = R.string.sphere_change_pin_label
                    viewModel.resetPinVisible.value = true
                }

                is SpherePinAccountChangeViewModel.ViewState.Verify -> {
                    // set title and visibility for a biometric prompt
                    viewModel.labelRes.value = R.string.sphere_change_new_pin_label
                    viewModel.resetPinVisible.value = false
                    // Verify(true) is posted when the new PIN hashes to the current one; the
                    // biometric prompt view is then shown instead of reopening the keyboard.
                    if (it.visible) {
                        getBinding().biometricPrompt.visibility =
                            View.VISIBLE
                    } else {
                        getBinding().biometricPrompt.visibility =
                            View.GONE
                        showKeyboard()
                    }
                }

                is SpherePinAccountChangeViewModel.ViewState.Reenter -> {
                    // move to the reentering state, where state will be handled as expectation for valid PIN
                    getBinding().biometricPrompt.visibility =
                        View.GONE
                    viewModel.labelRes.value = R.string.sphere_change_reenter_pin_label
                    // The plain new PIN becomes the expected value, so the Reenter step checks the
                    // second entry by plain string equality.
                    viewModel.expectedPin = it.pin
                    viewModel.resetPinVisible.value = false
                    showKeyboard()
                }

                is SpherePinAccountChangeViewModel.ViewState.Success -> {
                    // move to success UI
                    SphereImageDialog.Builder.create {
                        getString(R.string.sphere_change_pin_success).also { title = it }
                        getString(R.string.sphere_change_pin_success_label).also { message = it }
                        getString(R.string.okay).also { positiveLabel = it }
                        R.drawable.ic_tick.also { imageRes = it }
                    }.apply {
                        // Request code 123 must match the check in onActivityResult, which
                        // dismisses the dialog and closes the flow.
                        setTargetFragment(this@SpherePinAccountChangeFragment, 123)
                        // With cancelling off, the positive button is the only way out, so the
                        // flow always ends through onActivityResult.
                        isCancelable = false
                    }.let { DialogAndCacheHelpers.showDialog(this@SpherePinAccountChangeFragment, it, "SphereDialogFragment") }
                }
            }
        })
    }

    override fun onPinInvalid() {
        when (viewModel.state.value) {
            is SpherePinAccountChangeViewModel.ViewState.Initial -> {
                // A wrong current PIN only shows a toast, and the state stays Initial.
                activity?.let { ToastHelper.show(R.string.sphere_unlock_pin_invalid, it) }
            }
            is SpherePinAccountChangeViewModel.ViewState.Verify -> {}
            is SpherePinAccountChangeViewModel.ViewState.Reenter -> {
                // re-entered PIN did not match, go back to entering a new PIN
                getPinKey()?.let { key -> viewModel.expectedPin = key }
                viewModel.state.value = SpherePinAccountChangeViewModel.ViewState.Verify(false)
                activity?.let { ToastHelper.show(R.string.sphere_create_pin_reenter_title_invalid, it) }
            }
            else -> {}
        }
    }

    override fun doValidPinNavigation() {
        // Moves one step forward: Initial to Verify, Verify to Reenter, and Reenter submits the
        // new PIN.
        viewModel.requestRefresh(true)
    }

    /**
     * Reads the PIN value that the view model saves with setSpherePin after a successful change.
     */
    override fun getPinKey(): String? = accountService.getSpherePin()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123) {  // result of the success dialog: dismiss it
            // Any result other than OK leaves both the dialog and this screen open.
            if (resultCode != Activity.RESULT_OK) return
            fragmentManager?.findFragmentByTag("SphereDialogFragment")?.let {
                (it as DialogFragment).dismiss()
            }

            // close whole process after success pin change
            activity?.onBackPressed()

        } else {
            // Other request codes go to the base fragment unchanged.
            super.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }
}
