/*
 * Adapts CredentialsPreferences to ProfileSession by reading stored credentials directly. Both
 * refreshIdentity and userId return the user_id claim parsed from the decrypted session key.
 */
package app.userprefs

import app.profile.model.ProfileSession

class UserIdentityAdapter(
    val credentials: CredentialsPreferences,
    userPreferences: UserPreferences
) : ProfileSession {

    override val phoneNumber: String
        get() = credentials.phoneNumber

    override val userType: String
        get() = credentials.userType

    override fun setVerifiedEmail(email: String?) {
        credentials.setVerifiedEmail(email)
    }

    override val verifiedEmail: String
        get() = credentials.verifiedEmail

    override val refreshIdentity: String
        get() = credentials.getUserId()

    override val userId: String
        get() = credentials.getUserId()
}
