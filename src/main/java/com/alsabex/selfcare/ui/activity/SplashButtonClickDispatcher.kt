/*
 * Routes a click to one of several actions: the integer kind given at construction picks a branch,
 * and target is cast to the type that branch needs, so each instance must pair a kind with a
 * matching target or the click throws ClassCastException. The branches start the registration
 * screen, dismiss dialogs, push values into view-model subjects, show a delete-account success
 * dialog, or go back and reset the card order status. Any kind outside the companion constants
 * runs the payment sheet cancel branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.activity

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctSuccessDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDeleteAcctFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment
import com.stripe.android.paymentsheet.ui.BaseSheetActivity

/**
 * Shared click listener: [kind] selects the action and [target] is the
 * object the action runs on (a screen, a dialog or a click callback).
 */
class SplashButtonClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

  override fun onClick(view: View) {
    // Kinds 0 to 9 match the companion constants; any other value, negative ones included, reaches
    // the else branch.
    when (kind) {
      KIND_SPLASH_SIGN_UP -> {
        val activity = target as SplashAnimationActivity
        val intent = Intent()
        // The component is named by a class-name string in this app's package, so that class must
        // exist there or startActivity fails.
        intent.component =
            ComponentName(activity.packageName, "com.alsabex.selfcare.RegistrationScreen")
        activity.startActivity(Intent(intent))
        // Finishing right after the start takes the splash off the back stack, so pressing back
        // from registration does not return to it.
        activity.finish()
      }
      KIND_DISCOUNT_ADDON_DIALOG -> {
        (target as DiscountAddonDialogFragment).dismiss()
      }
      KIND_CREDITCAP_DISMISS -> {
        (target as CreditCapDialogFragment).dismiss()
      }
      KIND_DEFAULT_DISMISS -> {
        (target as Dialog).dismiss()
      }
      KIND_SPHERE_CARDORDER_CONTACT_US -> {
        val fragment = target as SectionsFragment
        // Emits the fixed code 2053 on the view model's navigation subject; whatever observes
        // navigation acts on it.
        fragment.viewModel.apply {
          navigation.onNext(2053)
        }
      }
      KIND_NETREG_RERUN_DIAGNOSIS -> {
        val fragment = target as NetworkDiagnosisFragment
        fragment.viewModel.apply {
          // The message resource is emitted before the retry flag, so observers of both subjects
          // see the rerun message first.
          messageResId.onNext(R.string.network_diagnosis_rerun_diagnosis)
          retrySubject.onNext(true)
        }
      }
      KIND_SPHERE_TUTORIAL -> {
        (target as (View) -> Unit).invoke(view)
      }
      KIND_SPHERE_DELETE_ACCT_SHOW_SUCCESS -> {
        val fragment = target as SphereDeleteAcctFragment
        val dialog = SphereDelAcctSuccessDialogFragment()
        // Request code 1000 is what SplashDialogClickDispatcher later passes back to this
        // fragment's onActivityResult when the success dialog closes.
        dialog.setTargetFragment(fragment, 1000)
        // Back and outside touches cannot close the dialog, so it closes only through its own
        // button.
        dialog.isCancelable = false
        DialogAndCacheHelpers.showDialog(fragment, dialog, "SphereDelAcctSuccessDF")
      }
      KIND_SPHERE_CARDORDER_V2_BACK -> {
        val fragment = target as SphereCardOrderFragmentV2
        // Goes back first, then resets the order view model's actionStatus to prehook.
        fragment.requireActivity().onBackPressed()
        fragment.viewModel.actionStatus = SphereCardOrderViewModelV2.ActionStatus.prehook
      }
      KIND_SPHERE_CARDORDER_LOADING_BACK -> {
        val fragment = target as SphereOrderLoadingFragment
        // Same as the V2 back branch, but the status lives on loadingViewModel, which must be a
        // SphereCardOrderViewModelV2 or the cast throws.
        fragment.requireActivity().onBackPressed()
        (fragment.loadingViewModel as SphereCardOrderViewModelV2).actionStatus =
            SphereCardOrderViewModelV2.ActionStatus.prehook
      }
      else -> {
        // Payment sheet click
        (target as BaseSheetActivity<*>).viewModel.onUserCancel()
      }
    }
  }

  /**
   * The constants are private, so callers pass the matching raw integers.
   */
  companion object {
    private const val KIND_SPLASH_SIGN_UP = 0
    private const val KIND_DISCOUNT_ADDON_DIALOG = 1
    private const val KIND_CREDITCAP_DISMISS = 2
    private const val KIND_DEFAULT_DISMISS = 3
    private const val KIND_SPHERE_CARDORDER_CONTACT_US = 4
    private const val KIND_NETREG_RERUN_DIAGNOSIS = 5
    private const val KIND_SPHERE_TUTORIAL = 6
    private const val KIND_SPHERE_DELETE_ACCT_SHOW_SUCCESS = 7
    private const val KIND_SPHERE_CARDORDER_V2_BACK = 8
    private const val KIND_SPHERE_CARDORDER_LOADING_BACK = 9
  }
}
