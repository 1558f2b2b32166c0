package com.alsabex.selfcare.stripe

import android.view.View
import fp.a_2

class ProgressResetTask(private val viewModel: StripeViewModel): a_2 {
    override fun run() {
        // Hides progress. postValue lets this run from any thread.
        viewModel.progressVisibility.postValue(View.GONE)
    }
}
