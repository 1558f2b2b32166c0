/*
 * Turns each action into one UI effect. If a last order id is stored, it posts ShowVerify.
 * Otherwise it fetches the user profile on the io scheduler and posts Idle on success or ShowError
 * on failure.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import app.account.AccountStore
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import app.sphere.SpherePrefs
import app.viewmodel2.ActionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SphereEkycViewModel(
    private val userSession: AccountStore,
    private val accountRepository: SpherePrefs,
    private val loginService: LoginApi,
    private val loginFlags: LoginFlags
) :
    ActionViewModel() {

    sealed class Effect {
        object Idle : Effect()
        object ShowVerify: Effect()
        class ShowError(val message: String): Effect()
    }

    /**
     * Because this is a val fixed to true, the branch below depends only on whether the stored
     * order id is non-empty.
     */
    private val isInitial = true

    sealed class LoginOutcome {
        object Verified: LoginOutcome()
    }

    override fun performAction(action: Any?) {
        // A null action, or any type other than LoginOutcome, throws ClassCastException here.
        action as LoginOutcome
        if (accountRepository.getSphereLastOrderId().isNotEmpty() && isInitial) {
            postData(Effect.ShowVerify)
        } else {
            disposables.add(
                loginService
                    .run {
                        // The flag picks the profile call: fetchProfile takes no id, while
                        // fetchUserProfile passes the session's user id. A failure with a null
                        // message posts an empty error text.
                        if (loginFlags.loginV4Enabled()) {
                            fetchProfile()
                        } else {
                            fetchUserProfile(userSession.getUserId())
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { postData(Effect.Idle) },
                        { postData(Effect.ShowError(message = it.message.orEmpty())) }
                    )
            )
        }
    }
}
