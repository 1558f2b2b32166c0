package host

/** The screen that hosts an options list and hears which option the user switched. */
interface OptionHost {
    fun onOptionChanged(id: Int, fromSettings: Boolean)
}
