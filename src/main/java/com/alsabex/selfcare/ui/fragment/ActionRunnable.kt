/*
 * Runs one of two deferred UI actions chosen by the runnable code, casting target, input and
 * effect to the types that code expects. Code 0 reports a failed card update to a
 * CreditCardUpdateFragment and navigates back. Code 1 runs an optional Runnable, dismisses a
 * ProgressDialog and shows an error toast. Any other code throws NullPointerException.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import com.alsabex.selfcare.au.R

class ActionRunnable(
    private val runnable: Int,
    private val target: Any?,
    private val input: Any?,
    private val effect: Any?
) : Runnable {

    override fun run() {

        when(runnable){

            0 -> {
               // Nothing in this branch runs once the fragment's activity is detached, so there is
               // no listener call and no navigation then.
               if (!(target as CreditCardUpdateFragment).isActivityDetached()) {
                    // replace removes every occurrence of the prefix, so "TRANSACTION FAILED -
                    // Card declined" becomes "Card declined"; a message without the prefix passes
                    // through unchanged.
                    val mutation = if ((input as String).startsWith("TRANSACTION FAILED - ")) {
                        input.replace("TRANSACTION FAILED - ", "")
                    } else {
                        input
                    }
                    androidx.compose.animation.core.AnalyticsHelpers.logEvent("cardOnFileUpdateFailure", "Update Credit Card", "Card on File Update Failure", "", 0)
                    target.listener.onCardUpdateError(effect as String, mutation)
                    // The flag is set before navigateBack, so it is already true while the
                    // fragment leaves.
                    target.redirectedToReturn = true
                    target.navigateBack()
                }

            }
            1 -> {
                val dialog = input as ProgressDialog
                val context = effect as Context
                // target runs before the dialog is dismissed and the toast is shown; a null target
                // skips only this step.
                if (target != null) {
                    (target as Runnable).run()
                }
                dialog.dismiss()
                Toast.makeText(context, R.string.error_opening_help_article, Toast.LENGTH_SHORT).show()

            }
            else -> throw NullPointerException()

        }

    }

}
