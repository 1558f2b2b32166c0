package com.alsabex.selfcare.v2.quiltV2.viewmodel

import app.viewmodel2.EventViewModel

internal class HandleActionSuccess(private val viewModel: BaseQuiltVM) :
    Function1<BaseQuiltVM.PageState, Unit> {
    /**
     * Each page state is passed unchanged inside a DataEvent to observers of events.
     */
    override fun invoke(pageState: BaseQuiltVM.PageState) {
        viewModel.events.value = EventViewModel.Event.DataEvent(value = pageState)
    }
}
