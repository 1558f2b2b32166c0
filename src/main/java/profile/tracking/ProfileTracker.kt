package profile.tracking

/**
 * Reports the profile and profile edit screens' taps, field edits and page views.
 */
interface ProfileTracker {
    fun logEditDetailsClick()
    fun logSettingsClick()
    fun logChangeNumberClick()
    fun logPortNumberClick()
    fun logNicknameFieldClick()
    fun logNicknameChange(nickname: String)
    fun logNicknameSave(source: String?, nickname: String)
    fun logEmailFieldClick()
    fun logEmailChange(email: String)
    fun logCardDetailsClick()
    fun logLogoutClick()
    fun logProfileViewed()
    fun trackError()
}
