package ah

/**
 * Stand-in for an outside library's internal class (obfuscated package ah) that the third kind of
 * app.lockdown.CallbackRunnable casts its target to: it takes entered codes and hands their
 * listener to its scheduler. Nothing in the app creates one; only the members that runnable calls.
 */
abstract class OtpSubmitter {
    abstract val scheduler: Scheduler

    abstract fun submit(otp: String)

    fun interface Scheduler {
        fun schedule(listener: Any)
    }
}
