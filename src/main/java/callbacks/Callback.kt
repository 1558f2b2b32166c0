package callbacks

/**
 * Told to restore its state from a saved bundle; app.support.NoOpHandler implements it.
 */
interface Callback {
    fun restoreState(state: android.os.Bundle)
}
