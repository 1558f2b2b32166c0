/*
 * Routes a view click to one of several screens, chosen by the integer kind, and calls into that
 * screen. Some kinds log an instrumentation click event under a UUID first. Others change view
 * model state, close a dialog, submit a poll vote, or send chat feedback. The shared listener
 * holds no state of its own, so each kind's behavior depends only on the target it was built with.
 */
package com.alsabex.commonui.fragments.onboarding

import android.provider.Settings
import android.view.View
import app.instrumentation.model.InstrumentationLogger
import app.rating.RatingDialog
import app.ui.counter.CounterView
import app.zendesk.ZendeskNotifications
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.accountverification.view.VerifyOtpFragment
import com.alsabex.selfcare.v2.dialogs.BonusPopupBottomSheetDialog
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.HypeTap
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.HypeViewHolder
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetConfirmFragment
import java.util.Arrays
import zendesk.chat.ChatRating

/**
 * Each kind expects its own target type. A mismatched target throws ClassCastException, and any
 * unlisted kind does nothing.
 */
class ClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as TutorialSlideAdapter).onItemClick(v.tag)
            1 -> {
                (target as CancelTerminationDialog).let {
                    // Only the first pager page logs a click event; on any other page the null
                    // skips logging, but onBackPressed still runs.
                    when (
                        it.viewPager.currentItem
                    ) {
                        0 -> "f64909a6-9215-4965-863b-08cd61987cb6"
                        else -> null
                    }?.let { issue ->
                        InstrumentationLogger.logEvent(
                            issue,
                            ViewIdentifierType.uuid,
                            UserAction.click,
                            Arrays.asList("2b65e128-8d37-42c3-9f62-d505e3e4ac73")
                        )
                    }
                    it.onBackPressed()
                }
            }

            2 -> {
                (target as MVVMBaseFragment).getViewModel().hasError.value = false
            }

            // Pre-increments target.position and stores the new value before passing it, so a
            // position of 2 becomes 3 and updateButtons receives 3.
            3 -> (target as CounterView<*>).updateButtons(++target.position)
            // requireNotNull throws IllegalArgumentException when the fragment has no email, so no
            // OTP request is made.
            4 -> (target as VerifyOtpFragment).viewModel.sendOtp(requireNotNull(target.email))

            5 -> (target as BonusPopupBottomSheetDialog)
                .dismiss()

            6 -> (target as HypeViewHolder).let {
                // Puts the holder into loading before reporting the vote, then posts a HypeTap
                // event after the listener call.
                it.setLoading(true)
                val text = it.poll.id
                val choice = it.poll.selectedOption

                // mode is null when no poll option is selected.
                val mode = choice?.id
                it.listener.onOptionSelected(text, mode)
                it.events.post(HypeTap())
            }

            7 -> {
                val it = target as LoginSignupMVVMFragment
                val skipForNowView = it.getString(R.string.skip_for_now_button_uuid)

                InstrumentationLogger.logEvent(
                    skipForNowView,
                    ViewIdentifierType.registration,
                    UserAction.click,
                    listOf("291edbeb-c6a4-421c-86b8-f5dd6993c484")
                )
                // Resets the view model before requesting guest login with false; the logged view
                // id comes from a string resource.
                it.viewModel.reset()
                it.viewModel.executeAction(LoginFlowViewModel.UiEvent.GuestLoginRequested, false)
            }

            8 -> (target as ManualDiagnosisFragment).let {
                // Emits the settings message resource first and then the wireless-settings intent
                // action string.
                it.viewModel.messageResId.onNext(R.string.manual_diagnosis_network_settings)
                it.viewModel.messageText.onNext(Settings.ACTION_WIRELESS_SETTINGS)
            }

            9 -> (target as BaseSuccessFragment).onContinue()
            10 -> (target as SpherePinResetConfirmFragment).let { it.navParent.onLockExpired() }
            // Sends a chat rating only when a button is selected, and GOOD wins if both are
            // selected.
            11 -> (target as RatingDialog).let { dialog ->
                if (dialog.goodBtnView.isSelected || dialog.badBtnView.isSelected) {
                    // create rating
                    ZendeskNotifications.zendeskChat.providers.chatProvider().sendChatRating(
                        if (dialog.goodBtnView.isSelected) ChatRating.GOOD else ChatRating.BAD,
                        null
                    )
                }

                val msg = dialog.commentImptView.text?.toString()
                // A null or empty comment counts as length 0 and is not sent; the dialog is
                // dismissed either way.
                if (msg?.length ?: 0 > 0) {
                    ZendeskNotifications.zendeskChat.providers.chatProvider().sendChatComment(msg, null)
                }

                dialog.dismiss()
            }

        }
    }
}
