package app.account

import app.userprefs.CredentialsPreferences

/** The signed-in account's id, which the card update page takes as its uuid. */
object AccountInfo {
    @JvmStatic
    fun getAccountId(): String = CredentialsPreferences.getInstance().getUserId()
}
