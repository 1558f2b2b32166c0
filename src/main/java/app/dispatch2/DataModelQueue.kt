/*
 * Implements ShareSheetController over a TooltipQueue whose handler runs on the main looper. Each
 * TooltipRequest is kept both in the shared queue list and in the group list for its type.
 */
package app.dispatch2

import android.os.Handler
import android.os.Looper
import app.sharesheet.ShareSheetController
import app.tooltip.TooltipQueue
import app.tooltip.TooltipRequest

class DataModelQueue() : ShareSheetController {

    val queue : TooltipQueue = TooltipQueue(Handler(Looper.getMainLooper()))

    override fun enqueue(shareSheet: TooltipRequest) {
        queue.queue.add(shareSheet)
        // The group list for the request's type must already exist in queuesByPriority, or !!
        // throws NullPointerException.
        queue.queuesByPriority[shareSheet.type]!!.add(shareSheet)
    }

    override fun removeGroup(group: Int) {
        // drop every request of the group from the queue, then empty the group
        val groupItems = queue.queuesByPriority[group]!!
        // Removal must come before clear, because clearing first would leave removeAll with
        // nothing to match.
        queue.queue.removeAll(groupItems)
        groupItems.clear()
    }

    override fun start() {
        // The showing check keeps repeated start calls from posting showNextRunnable more than
        // once. stop only clears the flag and leaves an already posted runnable in place.
        if (!queue.showing) {
            queue.handler.postDelayed(queue.showNextRunnable, 400L)
        }
        queue.showing = true
    }

    override fun stop() {
        queue.showing = false
    }
}
