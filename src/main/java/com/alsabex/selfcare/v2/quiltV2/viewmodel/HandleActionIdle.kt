/*
 * Subscription callback that sets the view model's events to the shared idle event instance; it
 * ignores the Disposable it receives.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import app.viewmodel2.EventViewModel
import io.reactivex.disposables.Disposable

internal class HandleActionIdle(private val viewModel: BaseQuiltViewModel) :
    Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
        viewModel.events.value = EventViewModel.Event.IdleEvent.instance
    }
}
