package callback

import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog

/**
 * Runs a dialog's confirmed action; kind 1 closes the roaming settings dialog once the change is
 * confirmed. A kind without an action here is a caller error.
 */
class DialogActionCallback(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (owner as UpdateRoamingSettingsDialog).finish()
            else -> throw IllegalArgumentException("No action of kind $kind")
        }
    }
}
