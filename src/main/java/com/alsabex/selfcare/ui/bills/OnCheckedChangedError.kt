/*
 * Callback that takes an error as its one argument. It logs the error, posts it to the view
 * model's error LiveData and hides the progress indicator.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import kotlin.jvm.internal.Lambda
import logging.AppLogger

internal class OnCheckedChangedError(private val viewModel: BillsViewModel): Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val e = p1 as Throwable
        AppLogger.logMessage("Error on update AutoDebit ${e.localizedMessage}")
        viewModel.error.value = Pair(true, e)
        viewModel.progressVisibility.value = View.GONE
        return Unit
    }
}
