/*
 * Answers user-profile queries by reading three preference stores, falling back where the
 * preferred value is empty, and writes only the last chat time.
 */
package app.support2

import app.userprefs.CredentialsPreferences
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import app.zendesk.settings.UserInfo

class UserProfileProvider(
    private val userPrefs: UserPreferences,
    private val profilePrefs: SecurePreferences,
    private val credential: CredentialsPreferences,
) : UserInfo {

    /**
     * An empty normalized number is rebuilt from plus, country code and number, so country code 61
     * and number 400111222 give +61400111222; any other value is returned unchanged.
     */
    override fun getPhoneNumber(): String? {
        return if (credential.normalizedPhoneNumber
                .equals("", ignoreCase = true)
        ) "+" + credential.countryCode + credential.phoneNumber else credential.normalizedPhoneNumber
    }

    override fun getServiceInstanceNumber(): String? {
        return userPrefs.serviceInstanceNumber
    }

    /**
     * ifEmpty turns an empty verified_email into null, so the elvis operator falls back to the
     * decrypted user_email.
     */
    override fun getEmail(): String? {
        return credential.getString("verified_email")
            .ifEmpty { null } ?: profilePrefs.getDecrypted("user_email")
    }

    override fun getName(): String? {
        return profilePrefs.fullName
    }

    override fun getUserId(): String? {
        return credential.getUserId()
    }

    /**
     * Stored under last_chat_time; the timestamp is passed first to putLong, ahead of the key.
     */
    override fun setLastChatTime(timeStamp: Long) {
        userPrefs.putLong(timeStamp, "last_chat_time")
    }
}
