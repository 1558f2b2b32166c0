/*
 * Shows the view model's progress indicator when an article request is subscribed. Because it uses
 * postValue, it may be called from any thread.
 */
package com.alsabex.selfcare.help

import android.view.View
import io.reactivex.disposables.Disposable

internal class ShowArticlesProgress(private val model: ChatHelpViewModel): (Disposable?) -> Unit {
    override fun invoke(p1: Disposable?) {
        model.progressVisibility.postValue(View.VISIBLE)
    }
}
