/*
 * Session identity fields for a profile, plus a setter for the verified email.
 */
package app.profile.model

interface ProfileSession {
    val phoneNumber: String
    val userType: String
    fun setVerifiedEmail(email: String?)
    val verifiedEmail: String
    val refreshIdentity: String
    val userId: String
}
