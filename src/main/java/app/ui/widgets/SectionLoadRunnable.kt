package app.ui.widgets

/**
 * Lays the eKYC progress bar out in its five sections (email, card order steps, order
 * confirmation), none filled yet.
 */
class SectionLoadRunnable(val view: SegmentedProgressView) : Runnable {
    override fun run() {
        view.segmentCount = 5
        view.invalidate()
    }
}
