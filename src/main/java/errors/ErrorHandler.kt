package errors

/** A context that can recover when the signed-in session turns out to be unreadable. */
interface ErrorHandler {
    fun handleError()
}
