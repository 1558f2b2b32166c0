package app.dispatch2

import android.os.Handler
import android.os.Looper
import app.sharesheet.ShareSheetController
import app.tooltip.TooltipQueue
import app.tooltip.TooltipRequest

class DataModelQueue() : ShareSheetController {

    val queue : TooltipQueue = TooltipQueue(Handler(Looper.getMainLooper()))

    override fun enqueue(shareSheet: TooltipRequest) {
        queue.items.add(shareSheet)
        // Each request is held both in the flat list and in its group's list, and removeGroup
        // relies on both.
        queue.groups[shareSheet.group].add(shareSheet)
    }

    override fun removeGroup(group: Int) {
        // drop every request of the group from the queue, then empty the group
        val groupItems = queue.groups[group]
        queue.items.removeAll(groupItems)
        groupItems.clear()
    }

    override fun start() {
        // A tick is scheduled 400 ms out only when the queue is not already running, so repeated
        // starts post once.
        if (!queue.running) {
            queue.handler.postDelayed(queue.tickRunnable, 400L)
        }
        queue.running = true
    }

    override fun stop() {
        queue.running = false
    }
}
