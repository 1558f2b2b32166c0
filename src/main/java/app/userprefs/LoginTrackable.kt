package app.userprefs

/**
 * This is used for a Guest to determine if has tried to login before
 */
interface LoginTrackable {

    /**
     * Indicate use has tried to login.
     */
    fun markLoginTried()
}
