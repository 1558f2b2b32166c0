/*
 * Success callback that wraps each page state in a DataEvent and sets it as the view model's
 * events value.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import app.viewmodel2.EventViewModel

internal class HandleActionSuccess(private val viewModel: BaseQuiltViewModel) :
    Function1<BaseQuiltViewModel.PageState, Unit> {
    override fun invoke(pageState: BaseQuiltViewModel.PageState) {
        viewModel.events.value = EventViewModel.Event.DataEvent(data = pageState)
    }
}
