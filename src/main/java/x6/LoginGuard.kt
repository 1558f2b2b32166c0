package x6

import logout.LogoutHandler

/** Sends a guest user to the login screen; that is how the app logs out a refused guest. */
interface LoginGuard : LogoutHandler {
    fun openLoginIfGuest()

    override fun logout() = openLoginIfGuest()
}
