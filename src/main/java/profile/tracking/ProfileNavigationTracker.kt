package profile.tracking

/** Reports which screen the profile menu opens, by its screen id, as the profile tracker's taps. */
class ProfileNavigationTracker(private val tracker: ProfileTracker) {
    /** Settings. */
    fun trackTarget1007() = tracker.logSettingsClick()

    /** The payment card. */
    fun trackTarget2004() = tracker.logCardDetailsClick()

    /** Editing the profile. */
    fun trackTarget2006() = tracker.logEditDetailsClick()

    /** Changing the number. */
    fun trackTarget2009() = tracker.logChangeNumberClick()

    /** Logging out. */
    fun trackTarget3001() = tracker.logLogoutClick()
}
