/*
 * Dispatches a click by action id to one of several unrelated targets, casting the stored target
 * to the type that id expects. Any id outside 0 to 9 treats the target as a Stripe
 * PaymentOptionsActivity. Branches toggle a card with an entrance animation, finish dialogs or
 * activities, open map fragments, return a drawn signature, report email sign-up navigation to a
 * parent, or restart a speed test. A wrong target for an id fails with ClassCastException only at
 * click time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.bills

import android.app.Activity
import android.content.Intent
import android.graphics.PathMeasure
import android.os.Bundle
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import ui.map.MapFragmentFactory
import app.ui.card.BaseCardView
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.OfflineRoamingMenuFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.v2.login.EmailLogInFragment
import com.alsabex.selfcare.v2.main.onboarding.view.GuestOnboardingDialog
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import speedtest.viewmodel.SpeedTestViewModel

class ViewClickListener(@JvmField val actionId: Int, @JvmField val target: Any) : View.OnClickListener {
    @Suppress("DEPRECATION")
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                (target as BillsTimelineAdapter).viewModel.isUpdating.value = true
                Unit
            }
            1 -> {
                val baseCardView = target as BaseCardView
                // z is the negation of the card's current collapsed flag. It is captured before
                // toggleCard runs, so it reflects the state at the moment of the click.
                val z = !baseCardView.collapsed
                // Only expandable cards get the entrance animation. The content starts at 30%
                // alpha and 60% scale and grows to full over 500 ms after an 80 ms delay, with
                // anticipate-overshoot easing.
                if (baseCardView.isExpandable()) {
                    val contentView = baseCardView.viewHolder.dataContainer
                    contentView.setAlpha(0.3f)
                    contentView.setScaleX(0.6f)
                    contentView.setScaleY(0.6f)
                    contentView.animate().setDuration(500L).alpha(1.0f).scaleY(1.0f).scaleX(1.0f)
                        .setInterpolator(AnticipateOvershootInterpolator()).setStartDelay(80)
                }
                baseCardView.toggleCard(z)
                Unit
            }
            2 -> {
                (target as CommonActionDialog).finish()
                Unit
            }
            3 -> {
                (target as MapFragmentFactory).createFragment(14002, true)
                Unit
            }
            4 -> {
                ((target as OfflineRoamingMenuFragment).navigationHost ?: return).createFragment(14004, false)
                Unit
            }
            5 -> {
                val signatureActivity = target as SignatureActivity
                val signatureCanvas = signatureActivity.signatureCanvas
                // The drawn path is measured with PathMeasure, and a result under 10 counts as no
                // signature and cancels. For example, a tap that leaves a path of length 0
                // cancels, while a long stroke returns the bitmap under signature_image.
                if (PathMeasure(signatureCanvas.path, false).getLength() < 10.0f) {
                    signatureActivity.setResult(Activity.RESULT_CANCELED)
                } else {
                    val bitmap = signatureActivity.signatureCanvas.bitmap
                    val intent = Intent()
                    intent.putExtra("signature_image", bitmap)
                    signatureActivity.setResult(Activity.RESULT_OK, intent)
                }
                // The activity finishes in both cases, so the caller always receives a result
                // code.
                signatureActivity.finish()
                Unit
            }
            6 -> {
                val emailLogInFragment = target as EmailLogInFragment
                // A missing arguments bundle or a missing key counts as not signing in.
                val isSignIn = emailLogInFragment.arguments?.getBoolean("IS_SIGN_IN") == true
                // In sign-in mode the click just goes back. Otherwise the parent receives
                // NAV_EMAIL_SIGN_UP set to true, with the companion's hash code as the request
                // code. Nothing happens if there is no parent.
                if (isSignIn) {
                    emailLogInFragment.requireActivity().onBackPressed()
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("NAV_EMAIL_SIGN_UP", true)
                    val parentFragment = emailLogInFragment.parentFragment
                    if (parentFragment != null) {
                        parentFragment.onActivityResult(
                            EmailLogInFragment.Companion.hashCode(),
                            Activity.RESULT_OK,
                            Intent().putExtras(bundle)
                        )
                    }
                }
                Unit
            }
            7 -> {
                val guestOnboardingDialog = target as GuestOnboardingDialog
                guestOnboardingDialog.dialog?.dismiss()
                Unit
            }
            8 -> {
                val speedTestFragment = target as SpeedTestFragment
                val viewModel = speedTestFragment.viewModel
                // State is set to Cancelled before startSpeedTest begins a new run, and the
                // clicked view spins once over 500 ms. A null view skips only the spin.
                viewModel.state.value = SpeedTestViewModel.SpeedTestState.Cancelled.INSTANCE
                viewModel.repository.startSpeedTest(viewModel)
                view?.animate()?.rotationBy(360f)?.setDuration(500)?.start()
                Unit
            }
            9 -> {
                SphereActivatePassportFragment.openDeliveryDetails(target as SphereActivatePassportFragment)
                Unit
            }
            else -> {
                (target as PaymentOptionsActivity).viewModel.onUserSelection()
                Unit
            }
        }
    }
}
