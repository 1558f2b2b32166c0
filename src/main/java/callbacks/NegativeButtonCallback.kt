package callbacks

/** The negative button's action: the dialog closes itself, and nothing else happens. */
class NegativeButtonCallback : Runnable {
    override fun run() = Unit
}
