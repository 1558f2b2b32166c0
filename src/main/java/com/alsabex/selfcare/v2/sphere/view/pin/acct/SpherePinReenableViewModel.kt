/*
 * Checks an entered pin against the stored pin for re-enabling biometrics. Refreshing shows the
 * reset-pin option, loads expectedPin from SpherePrefs and reports loading done with 0 as data.
 * isPinAcceptable verifies the pin against a hash for the current user ID.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.userprefs.CredentialsPreferences
import app.sphere.SpherePrefs

class SpherePinReenableViewModel(
    private val authRepository: SpherePrefs,
    private val session: CredentialsPreferences
) : SpherePinBaseViewModel<Any>() {

    val titleRes = MutableLiveData(R.string.sphere_unlock_pin_title)

    val labelRes = MutableLiveData(R.string.sphere_reenable_biometric_label)

    override fun getTitleResId(): MutableLiveData<Int> = labelRes

    override fun getStatusCode(): MutableLiveData<Int> = titleRes

    val verifyResult = MutableLiveData<Any>()
    override fun getData(): MutableLiveData<Any> = verifyResult

    override fun onRefreshData() {
        resetPinVisible.value = true
        expectedPin = authRepository.getSpherePin()
        onDataLoaded(0)
    }

    override fun isPinAcceptable(hash: String?, pin: String): Boolean {
        val userId = session.getUserId()
        // A null hash is rejected without calling the verifier.
        return hash?.let {
            SphereCrypt.verifyUserIdPinHash(userId, pin, it)
        } ?: false
    }
}
