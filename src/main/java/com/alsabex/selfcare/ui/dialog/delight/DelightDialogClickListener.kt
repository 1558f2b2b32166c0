/*
 * Handles the secondary clicks of several dialogs and screens. onClick switches on actionType,
 * casts receiver to that branch's type and runs a dismissal, navigation, refresh or tracking step
 * on it. Values 0 to 9 each map to one screen type, and any other value is treated as a
 * SpherePinResetLockFragment. A receiver that doesn't match its actionType fails the cast with
 * ClassCastException.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.view.View
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStatusFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLockFragment
import app.notification2.ForegroundNotificationDialog
import kotlin.math.roundToInt

// Click handler shared by several screens: actionType picks the screen, receiver is its instance.
class DelightDialogClickListener(
    val actionType: Int,
    val receiver: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                (receiver as DelightRatingDialog).apply {
                    dismissWithAction(DelightRatingDialog.Action.FEEDBACK)
                    userDismissAction = "submit_feedback"
                    // Reports the rating rounded to a whole number, so 3.5 is sent as "4",
                    // together with the feedback button's current label and the popup's localized
                    // name.
                    analyticsTrackerLazy.value.trackRatingButton(
                        ratingBar.rating.roundToInt().toString(),
                        feedbackBtn.text.toString(),
                        Item.AppRatingPopup.getLocalizedText(requireContext()))
                }
            }
            1 ->{
                (receiver as MVVMBaseFragmentV2).apply { goBack() }
            }
            2 -> {
                (receiver as ProductPopupBottomSheetDialog).apply {
                    // The cancel event is tracked only when the add-on has a cancel value; the
                    // sheet is dismissed either way.
                    discountAddon.cancel?.let {
                        ClevertapUtils.trackCancel(it)
                    }
                    dismiss()
                }
            }
            3 -> {
                (receiver as ContactUsFragment).apply {
                    // Acts only when contact data, its footer label and that label's action all
                    // exist; the help click is tracked whenever an action exists, even if
                    // actionListener is null.
                    faqViewModel.contactUsData.value?.footerLabel?.let { footerLabel ->
                        footerLabel.action?.let {
                            actionListener?.handleAction(it, null)
                            tracker.trackHelpClick()
                        }
                    }
                }
            }
            4 -> {
                (receiver as OTPFragmentV2).apply { handleActionClick() }
            }
            5 -> {
                (receiver as ForegroundNotificationDialog).apply {
                    // Opens a screen through the listener, when one is set, and then dismisses the
                    // dialog.
                    listener?.createFragment(2002, false)
                    dialog?.dismiss()
                }
            }
            6 -> {
                (receiver as SphereDashboardFragment).apply {
                    // The created fragment is not kept, so unlike the passport branch no target
                    // fragment is set here.
                    mapFragmentFactory?.createFragmentWithArgs(12018, false, null)
                }
            }
            7-> {
                (receiver as SphereTopupStatusFragment).apply {
                    mViewModel.onRefreshData()
                }
            }
            8-> {
                (receiver as SphereEmailConfirmationFragment).apply {
                    viewModel.confirmEmail()
                }
            }
            9 -> {
                (receiver as SpherePassportFragment).apply {
                    val fragment = listener?.createFragmentWithArgs(12021, false, null)
                    // Makes this passport fragment the target with request code 1000 so the new
                    // screen can return a result to it; skipped when no fragment was created.
                    fragment?.setTargetFragment(this, 1000)
                }
            }
            else -> (receiver as SpherePinResetLockFragment).apply {
                // Closes navParent rather than this fragment.
                navParent.dismiss()
            }
        }
    }
}
