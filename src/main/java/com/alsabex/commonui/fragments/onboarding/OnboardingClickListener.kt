/*
 * Routes a view click to one of nine handlers chosen by kind, and each handler casts target to a
 * screen, dialog or view holder and acts on it directly. Most handlers report the click to a
 * tracker, push values into a view model, or dismiss or rebind a view. Kinds 7 and 8 leave the
 * screen: kind 7 asks the fragment's navigator for a destination and points that destination's
 * target fragment at the parent with request code 100, and kind 8 presses back. Kind 5 opens the
 * SIM activation url either in an in-app screen or in an external browser, depending on the API
 * level and the url's prefix.
 */
package com.alsabex.commonui.fragments.onboarding

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.activity.SimActivationActivity
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.badges.RouletteViewModel
import com.alsabex.selfcare.v2.dialogs.PlanUpdateDialog
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.HypeViewHolder
import com.alsabex.selfcare.v2.login.LoginDialogClickListener
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStartFragment
import app.rewards.ClaimRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import extensions.navigate

// Shared click listener: [kind] selects which handler runs for [target].
class OnboardingClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    /**
     * Each kind casts target to its own type and throws ClassCastException on a mismatch; any kind
     * outside 0 to 8 does nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as OnboardingFragment).handleAction(view.tag)
            1 -> (target as ProactiveChurnDialog).onBackPressed()
            2 -> {
                val fragment = target as RouletteFragment
                // The primary button is disabled before the spin is dispatched, so it ignores
                // further taps until something else enables it again.
                fragment.primaryButton.isEnabled = false
                // With no benefit the request is null, and SpinAction is still dispatched with
                // that null; otherwise the claim pairs the benefit's id with the fragment's
                // challengeId.
                val request = fragment.benefit?.let {
                    val challengeId = fragment.challengeId
                    ClaimRequest(it.id, challengeId)
                }
                fragment.viewModel.dispatch(RouletteViewModel.ViewAction.SpinAction(request))
            }
            3 -> (target as PlanUpdateDialog).dismiss()
            4 -> {
                val holder = target as HypeViewHolder
                holder.bind(holder.currentItem(), true)
            }
            5 -> {
                val fragment = target as LoginSignupMVVMFragment
                val activity = fragment.activity
                // A fragment with no activity makes this kind do nothing at all.
                if (activity != null) {
                    val configuredUrl = fragment.loginRemoteConfig.activateSimFlow.activateSimUrl
                    // A null or empty remote value falls back to the string resource, and the same
                    // fallback is repeated for the intent extra below, so both carry the same url.
                    val activateSimUrl: String =
                        if (configuredUrl.isNullOrEmpty()) fragment.getString(R.string.circles_activate_sim_url) else configuredUrl
                    // The in-app screen is used only above API level M and only when the url does
                    // not begin with "browser"; on API level M itself, every url takes the
                    // external branch.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && !activateSimUrl.startsWith("browser")) {
                        val loginRC = fragment.loginRemoteConfig
                        val intent = Intent(activity, SimActivationActivity::class.java)
                        val url = loginRC.activateSimFlow.activateSimUrl
                        intent.putExtra(
                            "x-url",
                            if (url.isNullOrEmpty()) activity.getString(R.string.circles_activate_sim_url) else url
                        )
                        activity.startActivity(intent)
                    } else {
                        // "browser" links open in an external browser without the webview parameter
                        val httpsUrl = activateSimUrl.replaceFirst(Regex("^browser"), "https")
                        val webviewParam = fragment.getString(R.string.circles_activate_sim_url_webview_param)
                        // A false result leads to a dialog with the no-browser message, which is
                        // not cancelable, so the user leaves it through its OK button.
                        if (!CommonUtils.openUriExternally(activity, httpsUrl.replace(webviewParam, ""))) {
                            val builder = MaterialAlertDialogBuilder(activity, 0)
                            builder.setMessage(fragment.getString(R.string.circles_webpage_no_browser_installed))
                            builder.setCancelable(false)
                            builder.setPositiveButton(fragment.getString(R.string.ok), LoginDialogClickListener())
                            builder.show()
                        }
                    }
                }
            }
            6 -> {
                val model: ReportNetworkIssuesViewModel = (target as ManualDiagnosisFragment).viewModel
                model.messageResId.onNext(R.string.network_diagnosis_back_to_dashboard)
                model.titleResId.onNext(1001)
            }
            7 -> {
                val fragment = target as SphereDashboardFragment
                fragment.cardService.trackActivatePhysicalClick()
                // When navigator is null or navigate yields null, no target fragment is set;
                // otherwise the new screen reports back to the parent with request code 100.
                val next = fragment.navigator?.navigate(12007, false, Bundle())
                next?.setTargetFragment(fragment.parentFragment, 100)
            }
            8 -> {
                val fragment = target as SphereTopupStartFragment
                val type = fragment.navParent.cardType
                // Tracking happens only when navParent has a card type, but back is pressed either
                // way, as long as the fragment still has an activity.
                if (type != null) {
                    fragment.navParent.cardController.trackDoItLaterClick(type)
                }
                fragment.activity?.onBackPressed()
            }
        }
    }

}
