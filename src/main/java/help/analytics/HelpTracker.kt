package help.analytics

/**
 * Indirection interface for [HelpTrackerImpl]
 */
interface HelpTracker {

    /**
     * When "Help" button is clicked
     */
    fun trackHelpClick()

    /**
     * When "Help" page is viewed
     */
    fun trackHelpView()

    /**
     * When help voicemail button is clicked
     */
    fun trackHelpVoicemail()

    /**
     * When help email button is clicked
     */
    fun trackHelpEmail()
}
