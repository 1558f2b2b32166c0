/*
 * Adapts an RxJava Consumer and a SwipeRefreshLayout refresh listener to several screens, with the
 * integer caseId choosing the branch. In accept, ids 0 to 19 call the target as a function with
 * the emitted value, and any other id treats the target as LoginFlowViewModel. In onRefresh, id 0
 * expects an MVVMBaseFragment and any other id expects a SettingsRenderer. Both methods read the
 * same caseId and target, so an instance works only for the methods whose cast its target
 * satisfies.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.settings.strategy.SettingsRenderer
import io.reactivex.functions.Consumer
import java.time.Instant
import app.viewmodel2.ActionViewModel

/**
 * Consumer and refresh listener shared by several screens; [caseId] selects the handler for [target].
 */
class DispatchConsumerListener(val caseId: Int, val target: Any) :
    Consumer<Any?>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Ids 0 through 19 behave identically, passing the value unchanged, null included, to the
     * lambda. Within that range the id does not change the outcome.
     */
    override fun accept(it: Any?) {
        when (caseId) {
            0 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            1 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            2 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            3 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            4 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            5 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            6 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            7 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            8 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            9 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            10 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            11 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            12 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            13 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            14 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            15 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            16 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            17 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            18 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            19 -> {
                (target as (Any?) -> Unit).invoke(it)
            }
            else -> (target as LoginFlowViewModel).apply {
                // Navigation to the OTP step comes first. The current epoch milliseconds are then
                // stored under the key given second, for example 1700000000000 under
                // "registration_otp_received_on".
                navigator.onOtpRequested()
                telcoStore.putLong(Instant.now().toEpochMilli(), "registration_otp_received_on")
                // Exactly one follow-up happens: a logged-in user gets the ShowLoader effect, and
                // otherwise the screen state returns to idle.
                if (loginPrefs.isLoggedIn()) {
                    emitEffect(LoginFlowViewModel.NavigationEffect.ShowLoader)
                } else {
                    stateLiveData.value = ActionViewModel.State.IdleState
                }
            }
        }
    }

    /**
     * caseId 0 expects an MVVMBaseFragment; any other caseId expects a SettingsRenderer, whose
     * current strategy reloads the settings.
     */
    override fun onRefresh() {
        when (caseId) {
            0 -> {
                (target as MVVMBaseFragment).apply {
                    getViewModel().requestRefresh(true)
                }
            }
            else -> (target as SettingsRenderer).strategy.refreshData()
        }
    }
}
