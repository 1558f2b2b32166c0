/*
 * Turns each view-model event into the state of the fragment's refresh spinner and error panel, as
 * a function from Event to Unit that can be handed to any caller expecting one. An idle event
 * hides the keyboard and starts the spinner. Done and data events stop the spinner and hide the
 * panel. Only data events pass their payload on to the fragment's handleData.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import app.error.ErrorMapper
import app.viewmodel2.EventViewModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ViewUtils

class EmptyStateEventHandler(private val fragment: EmptyStateFragment) : Function1<EventViewModel.Event, Unit> {
    override fun invoke(event: EventViewModel.Event) {
        when (event) {
            is EventViewModel.Event.IdleEvent -> {
                ViewUtils.hideKeyboard(fragment.view)
                fragment.bBinding.swipeRefresh.isRefreshing = true
                fragment.errorBinding.flBaseError.visibility = View.GONE
            }

            is EventViewModel.Event.DoneEvent -> {
                fragment.bBinding.swipeRefresh.isRefreshing = false
                fragment.errorBinding.flBaseError.visibility = View.GONE
            }

            is EventViewModel.Event.ErrorEvent -> {
                fragment.bBinding.swipeRefresh.isRefreshing = false
                val throwable = event.error
                val e = ErrorMapper.fromThrowable(fragment.requireContext(), throwable)
                // Uses the generic error string when the mapped error has no title; the
                // description is shown as it comes.
                val title = if (e.title != null) e.title else fragment.getString(R.string.error)
                fragment.errorBinding.errorTitle.text = title
                fragment.errorBinding.errorDescription.text = e.description
                fragment.errorBinding.flBaseError.visibility = View.VISIBLE
            }

            is EventViewModel.Event.DataEvent<*> -> {
                fragment.bBinding.swipeRefresh.isRefreshing = false
                fragment.errorBinding.flBaseError.visibility = View.GONE
                fragment.handleData(event.data)
            }
        }
    }
}
