/*
 * Supports the pin unlock screen. Biometric entry is offered only when the stored sphere version
 * is 1. Navigation targets are published through the navigation LiveData that getData returns. A
 * pin is accepted when it verifies against the hash for the session's user ID, and refreshing
 * loads nothing.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import app.account.AccountStore
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.sphere.SpherePrefs

class SpherePinUnlockViewModel(
    private val accountRepository: SpherePrefs,
    private val session: AccountStore
) : SpherePinBaseViewModel<SpherePinUnlockViewModel.AuthenticationNavigationEnum>() {

    val titleRes = MutableLiveData(R.string.sphere_unlock_pin_title)

    val labelRes = MutableLiveData(R.string.sphere_unlock_pin_label)

    override fun getTitleResId(): MutableLiveData<Int> = labelRes

    override fun getStatusCode(): MutableLiveData<Int> = titleRes

    val enabled = MutableLiveData(true)

    /**
     * Read once when the view model is built, so a later version change is not reflected.
     */
    override val biometricVisible = MutableLiveData(
        accountRepository.getSphereVersion() == 1
    )

    enum class AuthenticationNavigationEnum {
        TEMP_ACCOUNT_BLOCK,
        ACCOUNT_BLOCK,
        LOADING,

        UNREGISTERED_DASHBOARD, CREATING,
        DASHBOARD,

        PIN_UNLOCK,
        PIN_CREATE,
        PIN_REENTER,

        ACTIVE_BIOMETRIC,

        SUCCESS
    }

    val navigation = MutableLiveData<AuthenticationNavigationEnum>()

    override fun getData(): MutableLiveData<AuthenticationNavigationEnum> = navigation

    override fun onRefreshData() {

    }
    override fun isPinAcceptable(hash: String?, pin: String): Boolean {
        // A null hash is passed on as an empty string rather than rejected here.
        return SphereCrypt.verifyUserIdPinHash(session.getUserId(), pin, hash.orEmpty())
    }
}
