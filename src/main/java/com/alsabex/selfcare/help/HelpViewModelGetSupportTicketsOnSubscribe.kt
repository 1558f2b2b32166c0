package com.alsabex.selfcare.help

import android.view.View
import dp.b_2

internal class HelpViewModelGetSupportTicketsOnSubscribe(private val viewModel: HelpViewModel) :
    (b_2) -> Unit {
    /**
     * Shows the loading indicator as soon as the ticket request is subscribed.
     */
    override fun invoke(disposable: b_2) {
        viewModel.loadingVisibility.postValue(View.VISIBLE)
    }
}
