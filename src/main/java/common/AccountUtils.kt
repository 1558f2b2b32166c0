package common

import app.userprefs.UserPreferences

/** The signed-in account's numbers that the billing calls send. */
object AccountUtils {
    /** The account number kept at sign-in (the service instance number); 0 when none is kept or it is not a number. */
    @JvmStatic
    fun getBan(): Long = UserPreferences.getInstance().serviceInstanceNumber?.toLongOrNull() ?: 0L
}
