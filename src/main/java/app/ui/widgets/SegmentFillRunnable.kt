/*
 * Sets segmentCount, not filledSegmentCount, to segment, then requests a redraw.
 */
package app.ui.widgets

class SegmentFillRunnable(val view: SegmentedProgressView, val segment: Int) : Runnable {
    override fun run() {
        view.segmentCount = segment
        view.invalidate()
    }
}
