/*
 * Runs when the support ticket request is subscribed and shows the loading indicator through
 * postValue, which works from any thread.
 */
package com.alsabex.selfcare.help

import android.view.View
import io.reactivex.disposables.Disposable

internal class HelpViewModelGetSupportTicketsOnSubscribe(private val viewModel: HelpViewModel) :
    (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel.loadingVisibility.postValue(View.VISIBLE)
    }
}
