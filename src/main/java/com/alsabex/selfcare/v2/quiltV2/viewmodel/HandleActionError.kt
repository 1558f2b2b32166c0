/*
 * Error callback that sets the view model's events value to an ErrorEvent wrapping the thrown
 * error.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import app.viewmodel2.EventViewModel

internal class HandleActionError(private val viewModel: BaseQuiltViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        viewModel.events.value = EventViewModel.Event.ErrorEvent(
            error = throwable
        )
    }
}
