/*
 * Lets screens register UiListener observers, optionally with a Handler, and broadcast UI actions
 * to them. A caller invokes a UiListener method on listenerProxy. ListenerAdapter packs the
 * arguments into a matching nested Callback and hands it, with the current listeners map, to
 * CallbackRegistry.dispatch. Loader is a thin front that turns reset and onRefreshed into
 * setLoading(true) and setLoading(false). The listeners map is the shared state: add and remove
 * replace it, and the adapter reads registry.listeners at each call, so registration changes show
 * up in the next broadcast.
 */
package app.callbacks2

import android.os.Handler
import android.view.View
import app.services.CallbackRegistry
import app.tooltip.TipCloseListener
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel
import app.listeners.UiListener
import app.model.PushNotification
import refresh.UiRefreshNotifier

/**
 * Holds UiListener.Observer listeners and exposes listenerProxy to fan UiListener calls out to
 * them.
 */
class ListenerRegistry : CallbackRegistry() {

    /**
     * Replaced, not mutated, by addListenerWithHandler and removeListener, which assign the map
     * that register or unregister returns.
     */
    var listeners = HashMap<Any, Any>()

    /** Announces a new profile picture to the screens that show it. */
    val refresher = UiRefreshNotifier()

    /**
     * Same as addListenerWithHandler with no Handler.
     */
    fun addListener(listener: UiListener.Observer) {
        addListenerWithHandler(listener, null)
    }

    fun addListenerWithHandler(listener: UiListener.Observer, handler: Handler?) {
        listeners = register(listener, handler, listeners)
    }

    fun removeListener(listener: UiListener.Observer) {
        listeners = unregister(listeners, listener)
    }

    /**
     * Stores the registry itself, not the map, so broadcasts always use whatever map listeners
     * holds at call time.
     */
    val listenerProxy = ListenerAdapter(this)

    /** Reports a screen's reload to the listeners as loading started (reset) and ended (onRefreshed). */
    @JvmField
    val loader = Loader(this)

    /**
     * Resolves registry.listenerProxy only when a method runs, so it does not depend on the order
     * in which the registry's fields are declared.
     */
    class Loader(private val registry: ListenerRegistry) {
        fun reset() = registry.listenerProxy.setLoading(true)

        fun onRefreshed() = registry.listenerProxy.setLoading(false)
    }

    /**
     * Forwards every [UiListener] call to all registered listeners.
     */
    class ListenerAdapter(
        private val registry: ListenerRegistry
    ) : UiListener {

        // Each method wraps its arguments in a Callback and lets CallbackRegistry.dispatch replay
        // it on every registered listener.
        override fun setLoading(loading: Boolean) {
            // For example, setLoading(true) creates LoadingDispatch(true), whose invoke calls
            // setLoading(true) on each listener that dispatch passes to it.
            CallbackRegistry.dispatch(registry.listeners, LoadingDispatch(loading))
        }

        override fun showPopup(popupModel: PopupModel) {
            CallbackRegistry.dispatch(registry.listeners, PopupDispatch(popupModel))
        }

        override fun clearPopup() {
            // The dispatch class names do not match their methods: clearPopup uses
            // DismissDispatch, dismissPopup uses HideDispatch and hideAll uses ClearDispatch, yet
            // each dispatch calls back the same method it came from.
            CallbackRegistry.dispatch(registry.listeners, DismissDispatch())
        }

        override fun dismissPopup() {
            CallbackRegistry.dispatch(registry.listeners, HideDispatch())
        }

        override fun showTip(
            anchorView: View,
            message: String,
            title: String,
            tipCloseListener: TipCloseListener
        ) {
            // The view, texts and close listener are passed by reference, so every listener gets
            // the same TipCloseListener instance.
            CallbackRegistry.dispatch(registry.listeners, TipDispatch(anchorView, message, title, tipCloseListener))
        }

        override fun showAnchoredTipAt(
            adapterPosition: Int,
            anchorView: View,
            message: String,
            title: String,
            tipCloseListener: TipCloseListener
        ) {
            // adapterPosition is forwarded untouched; no range check happens here.
            CallbackRegistry.dispatch(
                registry.listeners,
                AnchoredTipDispatch(adapterPosition, anchorView, message, title, tipCloseListener)
            )
        }

        override fun showNotification(notificationModel: PushNotification) {
            CallbackRegistry.dispatch(registry.listeners, NotificationDispatch(notificationModel))
        }

        override fun showBoostAddon(boostAddonModel: BoostAddonModel, initiated: Boolean) {
            CallbackRegistry.dispatch(registry.listeners, BoostDispatch(boostAddonModel, initiated))
        }

        // Takes a PushNotification like showNotification, but reaches listeners through showBonus.
        override fun showBonus(bonusModel: PushNotification) {
            CallbackRegistry.dispatch(registry.listeners, BonusDispatch(bonusModel))
        }

        override fun hideAll() {
            CallbackRegistry.dispatch(registry.listeners, ClearDispatch())
        }

        /**
         * Each nested class captures its arguments at call time. Its invoke casts to UiListener,
         * so a registered object that is not a UiListener throws ClassCastException.
         */
        class LoadingDispatch(
            private val loading: Boolean
        ) : CallbackRegistry.Callback {
            override fun invoke(listener: Any) {
                (listener as UiListener).setLoading(loading)
            }
        }

        class PopupDispatch(
            private val popupModel: PopupModel
        ) : CallbackRegistry.Callback {
            override fun invoke(listener: Any) {
                (listener as UiListener).showPopup(popupModel)
            }
        }

        /**
         * Stateless, like HideDispatch and ClearDispatch; a new instance is still created for each
         * call.
         */
        class DismissDispatch : CallbackRegistry.Callback {
            override fun invoke(listener: Any) {
                (listener as UiListener).clearPopup()
            }
        }

        class HideDispatch : CallbackRegistry.Callback {
            override fun invoke(listener: Any) {
                (listener as UiListener).dismissPopup()
            }
        }

        class TipDispatch(
            private val anchorView: View,
            private val message: String,
            private val title: String,
            private val tipCloseListener: TipCloseListener
        ) : CallbackRegistry.Callback {
            /**
             * The parameter is named target here and in AnchoredTipDispatch, but it plays the same
             * role as listener elsewhere.
             */
            override fun invoke(target: Any) {
                (target as UiListener).showTip(anchorView, message, title, tipCloseListener)
            }
        }

        class AnchoredTipDispatch(
            private val adapterPosition: Int,
            private val anchorView: View,
            private val message: String,
            private val title: String,
            private val tipCloseListener: TipCloseListener
        ) : CallbackRegistry.Callback {
            override fun invoke(target: Any) {
                (target as UiListener).showAnchoredTipAt(adapterPosition, anchorView, message, title, tipCloseListener)
            }
        }

        class NotificationDispatch(
            private val notificationModel: PushNotification
        ) : CallbackRegistry.Callback {
            override fun invoke(listener: Any) {
                (listener as UiListener).showNotification(notificationModel)
            }
        }

        class BoostDispatch(
            private val boostAddonModel: BoostAddonModel,
            private val initiated: Boolean
        ) : CallbackRegistry.Callback {
            override fun invoke(listener: Any) {
                (listener as UiListener).showBoostAddon(boostAddonModel, initiated)
            }
        }

        class BonusDispatch(
            private val bonusModel: PushNotification
        ) : CallbackRegistry.Callback {
            /**
             * Calls showBonus, so listeners can tell a bonus from a plain notification even though
             * both carry a PushNotification.
             */
            override fun invoke(listener: Any) {
                (listener as UiListener).showBonus(bonusModel)
            }
        }

        class ClearDispatch : CallbackRegistry.Callback {
            override fun invoke(listener: Any) {
                (listener as UiListener).hideAll()
            }
        }
    }
}
