package app.sharesheet

import app.tooltip.TooltipRequest

/** Queues tooltip requests and shows them one at a time while started. */
interface ShareSheetController {
    fun enqueue(shareSheet: TooltipRequest)
    fun removeGroup(group: Int)
    fun start()
    fun stop()
}
