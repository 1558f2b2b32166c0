/*
 * Callback that ignores its argument, shows the view model's progress indicator and returns Unit.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import kotlin.jvm.internal.Lambda

internal class OnCheckedChangedShowProgress(private val viewModel: BillsViewModel): Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        viewModel.progressVisibility.value = View.VISIBLE
        return Unit
    }
}
