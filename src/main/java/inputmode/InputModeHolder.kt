/*
 * Keeps the current input mode in a state object from ComposeStates.mutableStateOf and reports its
 * integer code to InputModeProvider callers.
 */
package inputmode

import app.support.ComposeStates

class InputModeHolder(
    private val onModeChange: (InputMode) -> Boolean,
    initInputMode: Int
) : InputModeProvider {
    private val modeState = ComposeStates.mutableStateOf(InputMode(initInputMode))

    override fun getInputMode(): Int {
        return modeState.value.code
    }
}
