/*
 * Hosts a pager of termination screens for one perk. The perk's name and title arrive as the
 * "perk" and "perkTitle" intent extras and go straight into the pager adapter. Errors reported
 * through StatusCallback replace the header text and mark the dialog as having a result. After
 * that, a back press or onDone returns result code 1031 to the caller.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination

import app.instrumentation.model.InstrumentationLogger
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.callbacks3.StatusCallback
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import ui.canceltermination.CancelTerminationPagerAdapter

@Instrumented
class CancelTerminationDialog : FragmentActivity(), StatusCallback, TraceFieldInterface {

    lateinit var headerTextView: TextView

    lateinit var viewPager: ViewPager

    lateinit var perk: String
    lateinit var perkTitle: String
    /**
     * Only onError sets this, and nothing clears it, so once an error has been shown every back
     * press reports the result code.
     */
    var hasResult = false

    companion object {
        const val DEFAULT_CODE = 0
    }

    // Instrumentation hook; no trace is kept per instance.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onError(error: String) {
        headerTextView.text = error
        hasResult = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CancelTerminationDialog")
        try { TraceMachine.enterMethod(null, "CancelTerminationDialog#onCreate", null) } catch(e: NoSuchFieldError) {}

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_termination_base)

        var closeButton = findViewById<TextView>(R.id.close)
        headerTextView = findViewById(R.id.header)
        viewPager = findViewById(R.id.viewpager)

        // Close calls finish directly and skips onBackPressed, so no result code is set even after
        // an error.
        closeButton.setOnClickListener { this.finish() }

        // When extras exist, both keys must be present or the !! throws. When extras are absent,
        // perk stays unset and building the adapter below throws.
        intent.extras?.let {
            perk = it.getString("perk")!!
            perkTitle = it.getString("perkTitle")!!
        }
        viewPager.adapter = CancelTerminationPagerAdapter(supportFragmentManager, perk, perkTitle)

        var code: String? = null
        // Only position 0 has an event identifier. Any other position leaves code null and nothing
        // is logged. A newly attached adapter starts at position 0.
        when (viewPager.currentItem) {
            0 -> code = "1f3979dd-1b65-44e3-9cb3-f2f1731bff94"
        }
        code?.let {
            InstrumentationLogger.logEvent(
                it, ViewIdentifierType.uuid,
                UserAction.viewLoaded, listOf("2b65e128-8d37-42c3-9f62-d505e3e4ac73")
            )
        }
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /** The done button closes the dialog the way back does. */
    override fun onDone() = onBackPressed()

    override fun onBackPressed() {
        // Returns result code 1031 with no data, then the default back handling finishes the
        // activity.
        if (hasResult) setResult(1031, null)
        super.onBackPressed()
    }

}
