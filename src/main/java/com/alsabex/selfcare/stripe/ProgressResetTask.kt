package com.alsabex.selfcare.stripe

import android.view.View
import fp.a_2

class ProgressResetTask(private val viewModel: StripeViewModel): a_2 {
    override fun run() {
        // Hides progress.
        viewModel.progressVisibility.set(View.GONE)
    }
}
