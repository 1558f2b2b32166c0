package inputmode

/** Tells whether input comes by touch or from keys, as an InputMode code. */
interface InputModeProvider {
    fun getInputMode(): Int
}
