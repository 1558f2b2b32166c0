package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's crash reporting: log lines, non-fatal exceptions and the user they belong to, kept
 * in Firebase Crashlytics.
 */
class CrashReporter private constructor(private val crashlytics: FirebaseCrashlytics) {

    fun log(message: String) = crashlytics.log(message)

    /** An exception handed to log is kept as a non-fatal report. */
    fun log(throwable: Throwable) = recordException(throwable)

    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    fun record(throwable: Throwable) = recordException(throwable)

    fun report(throwable: Throwable) = recordException(throwable)

    fun logException(throwable: Throwable) = recordException(throwable)

    fun trackError(message: String) = log(message)

    fun setUserIdentifier(userId: String) = crashlytics.setUserId(userId)

    /** Stops tying reports to the user who signed out. */
    fun unregisterUser(userId: String?) = crashlytics.setUserId("")

    companion object {
        @JvmStatic
        fun getInstance(): CrashReporter = CrashReporter(FirebaseCrashlytics.getInstance())

        @JvmStatic
        fun shared(): CrashReporter = getInstance()

        @JvmStatic
        fun instance(): CrashReporter = getInstance()
    }
}
