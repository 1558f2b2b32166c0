package debug

/** What the debug settings rows ask of their screen. */
interface DebugActions {
    interface Listener {
        /** Opens the screen with this id. */
        fun onSettingClicked(titleId: Int)

        /** Runs the row's action; true lets a toggle row change its state. */
        fun handleDebugAction(code: Int): Boolean
    }
}
