/*
 * Adds a nullable message string to the discover dialog's argument holder.
 */
package sphere.dialog

import app.listeners.DiscoverDialogFragment

class DialogArguments : DiscoverDialogFragment.DiscoverDialogArgs() {
    @JvmField
    var message: String? = null
}
