package inputmode

import app.support.ComposeStates
import app.callback.Callback2

class InputModeHolder(
    private val onModeChange: Callback2<InputMode, Boolean>,
    initInputMode: Int
) : InputModeProvider {
    private val modeState = ComposeStates.mutableStateOf(InputMode(initInputMode))

    /**
     * Returns the raw code, so an unrecognised initInputMode is passed through unchanged.
     */
    override fun getInputMode(): Int {
        return modeState.value.code
    }
}
