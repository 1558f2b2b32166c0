/*
 * Handles clicks for several screens with one listener: the kind given at construction picks an
 * action, and target is cast to the screen type that action needs. The actions open registration
 * with a buy-plan flag, close the white pages dialog, refresh an empty state, open contact us,
 * emit a back-to-dashboard message, report a delete-account result, and show delivery reasons. Any
 * kind outside 0 to 5 opens the delivery reasons sheet on a card order form.
 */
package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.ui.fragment.EmptyStateFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctSuccessDialogFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliveryReasonsBottomSheet

/**
 * Shared click listener: [kind] selects the action and [target] is the
 * screen the action runs on. A [target] of the wrong type for its [kind]
 * fails with a ClassCastException.
 */
class SplashDialogClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      KIND_SPLASH_SIGN_IN -> {
        val activity = target as SplashAnimationActivity
        val intent = Intent()
        intent.component =
            ComponentName(activity.packageName, "com.alsabex.selfcare.RegistrationScreen")
        // This extra is the only difference from the sign-up branch of
        // SplashButtonClickDispatcher, which starts the same screen without it.
        intent.putExtra(
            "NAV_BUY_PLAN", true)
        activity.startActivity(Intent(intent))
        activity.finish()
      }
      KIND_WHITEPAGES_DONE -> {
        (target as WhitePagesListingDialog).onBackPressed()
      }
      KIND_EMPTY_STATE_REFRESH -> {
        (target as EmptyStateFragment).onRefresh()
      }
      KIND_SPHERE_CARDORDER_CONTACT_US -> {
        val fragment = target as SectionsFragment
        fragment.viewModel.apply {
          openContactUs()
        }
      }
      KIND_NETREG_BACK_TO_DASHBOARD -> {
        val fragment = target as NetworkDiagnosisFragment
        fragment.viewModel.apply {
          messageResId.onNext(R.string.network_diagnosis_back_to_dashboard)
          // The message is emitted before dialog code 1001, so observers of the two subjects
          // receive them in that order.
          dialogResId.onNext(1001)
        }
      }
      KIND_SPHERE_DELETE_ACCT_SUCCESS_DISMISS -> {
        val fragment = target as SphereDelAcctSuccessDialogFragment
        // Sends RESULT_OK with no data to the fragment set by setTargetFragment, using the request
        // code it was registered with (1000 in SplashButtonClickDispatcher); with no target
        // fragment nothing is reported, but the dialog still closes.
        fragment.targetFragment?.onActivityResult(
            fragment.targetRequestCode, Activity.RESULT_OK, null)
        fragment.dialog?.dismiss()
      }
      else -> {
        // Delivery reasons picker for the card order form
        val fragment = target as SphereCardOrderFragmentV2
        // If the delivery reasons live data has no value yet, the click does nothing.
        fragment.viewModel.deliveryReasonsLive.value?.let {
          val dialog = SphereDeliveryReasonsBottomSheet()
          // The list is copied into an ArrayList under the key items because
          // putParcelableArrayList takes that type; its elements must be Parcelable.
          dialog.arguments = Bundle().apply { putParcelableArrayList("items", ArrayList(it)) }
          // Request code 2 routes the picker's result back to the card order form fragment.
          dialog.setTargetFragment(fragment, 2)
          DialogAndCacheHelpers.showDialog(fragment, dialog, "SphereDeliveryReasonsBottomSheet")
        }
      }
    }
  }

  /**
   * Private, so callers pass the matching raw integers.
   */
  companion object {
    private const val KIND_SPLASH_SIGN_IN = 0
    private const val KIND_WHITEPAGES_DONE = 1
    private const val KIND_EMPTY_STATE_REFRESH = 2
    private const val KIND_SPHERE_CARDORDER_CONTACT_US = 3
    private const val KIND_NETREG_BACK_TO_DASHBOARD = 4
    private const val KIND_SPHERE_DELETE_ACCT_SUCCESS_DISMISS = 5
  }
}
