package androidx.appcompat.widget

import app.dispatch2.HandlerQueueDispatcher

/**
 * A task whose kind selects what runs and what owner is. Kind 2 stops the queue of
 * a HandlerQueueDispatcher; kind 3 closes the discount add-on dialog after its error dialog.
 */
class QueueStopOrDialogDismissTask(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (owner as HandlerQueueDispatcher).delegate.stop()
            3 -> (owner as com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment).dismiss()
        }
    }
}
