/*
 * Declares the account contract: session, refresh and access tokens, a session id, login status,
 * invalidation, clearing of session or local data, the user id and msisdn, and setters for profile
 * fields.
 */
package app.account

interface AccountStore {
    fun setSessionToken(sessionToken: String?)

    val sessionId: String

    fun getRefreshToken(): String

    fun invalidate()

    fun isLoggedIn(): Boolean

    fun clearSession()

    fun clearLocalData()

    // Get the user id
    fun getUserId(): String

    fun setBiometricEnabled(enabled: Boolean)

    fun setEmail(mail: String?)
    fun setUserName(selectedPlan: String?)
    fun setCountryIso(code: String)
    fun getMsisdn(): String
    fun setAvatarId(avatarId: String)
    fun setRememberMe(remember: Boolean)
    fun setPhoneNumber(phoneNumber: String)

    val accessToken: String
}
