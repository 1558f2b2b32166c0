package logout

/** Ends the session of a user the server no longer accepts. */
interface LogoutHandler {
    fun logout()
}
