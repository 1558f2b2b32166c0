package animation

/** The do-nothing animator listener that ui.map.SimpleAnimatorListener is. */
typealias NoOpAnimatorListener = ui.map.SimpleAnimatorListener
