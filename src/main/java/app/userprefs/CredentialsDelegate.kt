package app.userprefs

import app.account.AccountStore

/**
 * Forwards every AccountStore call to the wrapped CredentialsPreferences unchanged.
 */
class CredentialsDelegate(val credentials: CredentialsPreferences) :
    AccountStore {
    override val phoneNumber: String
        get() = this.credentials.phoneNumber

    override fun setPhoneNumber(phoneNumber: String) {
        this.credentials.setPhoneNumber(phoneNumber)
    }

    override val countryCode: String
        get() = this.credentials.countryCode

    override fun setCountryCode(countryCode: String) {
        this.credentials.setCountryCode(countryCode)
    }

    override val userType: String
        get() = this.credentials.userType

    override fun setUserName(userName: String) {
        this.credentials.setUserName(userName)
    }

    /**
     * Each read goes through the shared session cache and counts toward its flush interval.
     */
    override val sessionKey: String
        get() = this.credentials.sessionKey

    override fun setSessionKey(token: String) {
        this.credentials.setSessionKey(token)
    }

    override fun setRememberMe(remember: Boolean) {
        this.credentials.setRememberMe(remember)
    }

    /**
     * Maps to clear(), which leaves everything in place for guest users.
     */
    override fun invalidate() {
        this.credentials.clear()
    }

    override fun clearLocalData() {
        this.credentials.clearLocalData()
    }

    override fun setRegistered() {
        this.credentials.setRegistered()
    }

    override fun setTelcoStatus(telcoStatus: String) {
        this.credentials.setTelcoStatus(telcoStatus)
    }

    override fun setCountryIso(countryIso: String) {
        this.credentials.setCountryIso(countryIso)
    }

    /**
     * Returns "" when the session JWT cannot be read.
     */
    override fun getUserId(): String {
        return credentials.getUserId()
    }

    override fun isLoggedIn(): Boolean {
        return this.credentials.isLoggedIn()
    }

    override fun setBiometricEnabled(telcoEnabled: Boolean) {
        this.credentials.setBiometricEnabled(telcoEnabled)
    }
}
