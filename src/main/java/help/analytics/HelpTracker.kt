package help.analytics

/** Tracks the help screens. */
interface HelpTracker {
    fun trackHelpClick()

    fun trackHelpView()

    fun trackHelpVoicemail()

    fun trackHelpEmail()
}
