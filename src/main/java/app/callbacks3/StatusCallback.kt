/*
 * Signals an operation's outcome: an error message or successful completion.
 */
package app.callbacks3

interface StatusCallback {
    fun onError(error: String)
    fun onDone()
}
