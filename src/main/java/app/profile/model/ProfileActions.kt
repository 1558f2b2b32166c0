/*
 * Operations for status text, refresh, loading, reset and enabled state.
 */
package app.profile.model

interface ProfileActions {
    fun setStatusMessage(message: String)
    fun refresh()
    fun isLoading(): Boolean
    fun reset()
    fun isEnabled(): Boolean
}
