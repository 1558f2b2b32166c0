/*
 * Declares what a screen can be asked to show or hide, and an Observer base that splits the
 * loading flag into separate start and finish hooks. A screen extends Observer and overrides only
 * what it handles; the other methods have empty bodies.
 */
package app.listeners

import android.view.View
import app.model.PushNotification
import app.tooltip.TipCloseListener
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel

/** What screens show on request: loading state, popups, tips, notifications, boosts and bonuses. */
interface UiListener {
    fun setLoading(loading: Boolean)
    fun showPopup(popupModel: PopupModel)
    fun clearPopup()
    fun dismissPopup()
    fun showTip(anchorView: View, message: String, title: String, tipCloseListener: TipCloseListener)
    fun showAnchoredTipAt(adapterPosition: Int, anchorView: View, message: String, title: String, tipCloseListener: TipCloseListener)
    fun showNotification(notificationModel: PushNotification)
    fun showBoostAddon(boostAddonModel: BoostAddonModel, initiated: Boolean)
    fun showBonus(bonusModel: PushNotification)
    fun hideAll()

    /**
     * A registered listener: it overrides the requests it handles and ignores the others.
     * onUpdate runs when a load ends.
     */
    open class Observer @JvmOverloads constructor(private val onUpdate: (() -> Unit)? = null) : UiListener {
        // A true flag calls onPlanLoadingStarted. A false one calls onPlanLoadingFinished and then
        // onUpdate, so onUpdate always runs after the finish hook and never on start.
        override fun setLoading(loading: Boolean) {
            if (loading) {
                onPlanLoadingStarted()
            } else {
                onPlanLoadingFinished()
                onUpdate?.invoke()
            }
        }

        open fun onPlanLoadingStarted() {}
        open fun onPlanLoadingFinished() {}
        open fun onShowTooltip(view: View, title: String, body: String, listener: TipCloseListener) {}
        override fun showPopup(popupModel: PopupModel) {}
        override fun clearPopup() {}
        override fun dismissPopup() {}
        // Reorders the arguments: showTip takes the message before the title, while onShowTooltip
        // takes the title before the body, so the message arrives as the body.
        override fun showTip(anchorView: View, message: String, title: String, tipCloseListener: TipCloseListener) =
            onShowTooltip(anchorView, title, message, tipCloseListener)
        // This positioned variant does not reach onShowTooltip, so a subclass must override it to
        // show anything.
        override fun showAnchoredTipAt(adapterPosition: Int, anchorView: View, message: String, title: String, tipCloseListener: TipCloseListener) {}
        override fun showNotification(notificationModel: PushNotification) {}
        override fun showBoostAddon(boostAddonModel: BoostAddonModel, initiated: Boolean) {}
        override fun showBonus(bonusModel: PushNotification) {}
        override fun hideAll() {}
    }
}
