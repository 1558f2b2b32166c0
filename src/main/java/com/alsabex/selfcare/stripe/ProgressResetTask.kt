/*
 * An RxJava Action that sets the StripeViewModel progress indicator to GONE each time it is run.
 */
package com.alsabex.selfcare.stripe

import android.view.View
import io.reactivex.functions.Action

class ProgressResetTask(private val viewModel: StripeViewModel): Action {
    override fun run() {
        // Hides progress.
        viewModel.progressVisibility.set(View.GONE)
    }
}
