/*
 * Callback contract for show, hide and refresh events.
 */
package app.callback

interface ActionListener {
    fun onShow()
    fun onHide()
    fun onRefresh()
}
