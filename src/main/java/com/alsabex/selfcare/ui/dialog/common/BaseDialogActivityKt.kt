/*
 * Base for activities shown as dialogs. It exposes a ShopTracker that Koin injects, reports each
 * start and stop to New Relic's ApplicationStateMonitor after the superclass call, and finishes
 * the activity when a dialog is closed.
 */
package com.alsabex.selfcare.ui.dialog.common

import android.app.Activity
import android.view.View

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

import org.koin.android.ext.android.inject

import shop.analytics.ShopTracker

@Instrumented
abstract class BaseDialogActivityKt : Activity(), TraceFieldInterface {
    val dialogDependency: ShopTracker by inject()

    /**
     * Empty, so any trace the agent passes in is dropped.
     */
    final override fun _nr_setTrace(trace: Trace?) {}

    open fun onDialogClosed(view: View?) {
        finish()
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
