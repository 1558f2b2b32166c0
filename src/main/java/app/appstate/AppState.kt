/*
 * Lets callers record and query whether the app is in the foreground.
 */
package app.appstate

interface AppState {

    fun setInForeground(inForeground: Boolean)

    fun isInForeground(): Boolean
}
