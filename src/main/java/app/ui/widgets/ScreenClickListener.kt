/*
 * Each kind from 0 to 8 casts payload to one specific screen type, and a payload of any other type
 * throws ClassCastException. Any unlisted kind treats payload as a FragmentActivity and opens the
 * rating dialog. Several branches push values into view model streams or trackers rather than
 * changing views directly, so their effect depends on who observes those streams.
 */
package app.ui.widgets

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.rating.RatingDialog
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.HypeViewHolder
import com.alsabex.selfcare.v2.priveria.view.PriveRiaNewOrderSummaryFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment

// Click handler shared by several screens; kind selects the action, payload is its target.
class ScreenClickListener(val kind: Int, val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0: payload is a no-argument function, and its result is discarded.
            0 -> {
                (payload as Function0<*>).invoke()
            }
            1 -> {
                val fragment = payload as RouletteFragment
                // Without an action nothing is tracked or handled, so a share click is recorded
                // only when there is something to act on.
                val action = fragment.action ?: return
                fragment.tracker.trackSpinWinShareClick(fragment.challengeTitle)
                // Tracking runs first. If actionHandler is null, the click is still tracked but
                // not handled.
                fragment.actionHandler?.handleAction(action, null)
            }
            // Kind 2 selects the holder's current selectedIndex again, with false as the second
            // argument.
            2 -> {
                (payload as HypeViewHolder).select(payload.selectedIndex, false)
            }
            3 -> {
                val fragment = payload as PriveRiaNewOrderSummaryFragment
                // The child count, the button label and the localized summary name are captured
                // before the order event is sent.
                fragment.trackerLazy.value.trackPrimaryButtonClick(
                    fragment.addSimsViewModel.childCount,
                    fragment.orderNow.text.toString(),
                    Item.PriveRiaSummary.getLocalizedText(fragment.requireContext())
                )
                fragment.addSimsViewModel.executeAction(PriveRiaAddSimsViewModel.AddSimsEvent.PlaceOrderEvent, true)
            }
            4 -> {
                (payload as LoginSignupMVVMFragment).updateInputMode(true)
            }
            5 -> {
                val fragment = payload as ManualDiagnosisFragment
                fragment.viewModel.messageResId.onNext(R.string.manual_diagnosis_to_report_diagnosis)
                // The message is emitted before the title, so subscribers see them in that order.
                fragment.viewModel.titleResId.onNext(2059)
            }
            6 -> {
                val fragment = payload as NetworkDiagnosisFragment
                fragment.viewModel.messageResId.onNext(R.string.network_diagnosis_internet_settings)
                // The second value is the system action string for the airplane-mode settings
                // screen, passed as messageText.
                fragment.viewModel.messageText.onNext("android.settings.AIRPLANE_MODE_SETTINGS")
            }
            // Kind 7 only starts a speed test through the report screen's view model.
            7 -> {
                (payload as ReportDiagnosisFragment).viewModel.runSpeedTest()
            }
            8 -> {
                // Kind 8 passes a fresh empty Bundle to createFragmentWithArgs.
                val fragment = payload as SphereDashboardFragment
                // When navigator is null the click has no effect.
                fragment.navigator?.createFragmentWithArgs(
                    12003,
                    false,
                    Bundle()
                )
            }
            else -> {
                // The cast to FragmentActivity is needed because the dialog is shown through
                // supportFragmentManager, under the tag RatingChatDialog.
                val activity = payload as Activity
                RatingDialog().show((activity as FragmentActivity).supportFragmentManager, "RatingChatDialog")
            }
        }
    }
}
