package com.alsabex.selfcare.help

import android.view.View
import disposables.DisposableHandle

/**
 * The subscription handle is ignored. postValue lets this run off the main thread.
 */
internal class ShowArticlesProgress(private val model: ChatHelpViewModel): (DisposableHandle?) -> Unit {
    override fun invoke(p1: DisposableHandle?) {
        model.progressVisibility.postValue(View.VISIBLE)
    }
}
