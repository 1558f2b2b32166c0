/*
 * Ends a bills refresh: it hides the progress indicator and, when a start time was recorded, posts
 * the milliseconds elapsed since then as lastUpdated.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import functions.VoidAction
import java.time.Duration
import java.time.Instant
import kotlin.jvm.internal.Ref

class BillsRefreshRunnable(@JvmField val viewModel: BillsViewModel,
                           @JvmField val startTimeRef: Ref.ObjectRef<Instant?>
) : VoidAction {
    override fun run() {
        viewModel.progressVisibility.value = View.GONE
        // A null start time leaves lastUpdated unchanged.
        startTimeRef.element?.let { instant ->
            viewModel.lastUpdated.postValue(Duration.between(instant, Instant.now()).toMillis())
        }
    }
}
