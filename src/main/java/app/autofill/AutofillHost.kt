/*
 * Ties a view and an autofill tree to the AutofillManager found through the view's context.
 */
package app.autofill

import android.view.View
import android.view.autofill.AutofillManager
import androidx.compose.ui.graphics.ColorSpaceAutofillCompat

class AutofillHost(
    val view: View,
    val autofillTree: AutofillTree
) : AutofillHandle {
    /**
     * The autofill manager responsible for interacting with the autofill framework.
     */
    val autofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: error("Autofill service could not be located.")

    /**
     * Runs after autofillManager is assigned, so a null manager lookup throws
     * IllegalStateException and stops construction before this call.
     */
    init {
        ColorSpaceAutofillCompat.setImportantForAutofill(view)
    }
}
