/*
 * Callbacks for show, hide, reset, clear, message, retry and loading-state changes.
 */
package app.controls

interface MediaControls {
    fun onShow()
    fun onHide()
    fun onReset()
    fun onClear()
    fun onMessage(message: String?)
    fun onRetry()
    fun onLoading(isLoading: Boolean)
}
