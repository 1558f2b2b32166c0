/*
 * Wraps a DataModelQueue so that each ShareSheetController call becomes a Runnable handed to the
 * inherited post. The delegate then does the work when that runnable runs, not on the caller's
 * stack.
 */
package app.dispatch2

import android.os.Handler
import androidx.appcompat.widget.QueueStopOrDialogDismissTask
import app.services.BaseNotificationHandler
import app.sharesheet.ShareSheetController
import app.tooltip.TooltipRequest

class HandlerQueueDispatcher(handler: Handler, delegate: DataModelQueue) : BaseNotificationHandler(delegate, handler), ShareSheetController {

    val delegate: ShareSheetController = delegate
    
    override fun enqueue(shareSheet: TooltipRequest) {
        post(QueueTask(this, 0, shareSheet))
    }

    override fun removeGroup(group: Int) {
        post(RemoveGroupTask(this, group))
    }

    override fun start() {
        post(StartQueueTask(this))
    }

    override fun stop() {
        // Unlike the other three calls, stopping posts QueueStopOrDialogDismissTask with code 2
        // instead of a task from this package.
        post(QueueStopOrDialogDismissTask(2, this))
    }

}
