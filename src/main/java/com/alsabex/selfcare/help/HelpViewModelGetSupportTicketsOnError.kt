/*
 * Error handler for the support ticket request. It publishes the generic unknown-error message and
 * hides the loading indicator.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.au.R

internal class HelpViewModelGetSupportTicketsOnError(private val viewModel: HelpViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        //handle error
        viewModel.messageSubject.onNext(
            viewModel.application.getString(R.string.dialog_error_message_unknown)
        )
        // postValue lets this run from any thread.
        viewModel.loadingVisibility.postValue(View.GONE)
    }
}
