/*
 * Submits a cancel-termination claim for one perk as soon as the screen opens, then shows the
 * outcome. The perk and title come from intent extras, and the request goes through the injected
 * TerminationApi. A progress bar stays up until the reply callback or the error handler calls
 * showResult, which swaps the spinner for the header, text and button. The subscription lives in a
 * DisposableBag that onDestroy clears. After a successful claim, a back press returns result code
 * 1031.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination

import app.instrumentation.model.InstrumentationLogger
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.network.canceltermination.TerminationApi
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import extensions.addDisposable
import org.koin.android.ext.android.inject
import disposables.DisposableBag
import winback.WinbackClaim

@Instrumented
class ProactiveChurnDialog : FragmentActivity(), TraceFieldInterface {

    lateinit var headerTextView: TextView

    lateinit var perkText: TextView

    lateinit var doneButton: TextView

    lateinit var progressBar: ProgressBar

    lateinit var header: ConstraintLayout

    lateinit var perk: String
    lateinit var perkTitle: String
    /**
     * Only the reply callback writes this, and the error handler leaves it false, so the caller
     * receives the result code only after a successful claim.
     */
    var isSuccess = false
    /**
     * Koin resolves this lazily on first use, which happens in onCreate when the claim is sent.
     */
    val service: TerminationApi by inject()
    val disposables = DisposableBag()

    companion object {
        const val DEFAULT_CODE = 0
        // Takes the dialog explicitly and is the single path for every outcome: success, failure
        // and thrown error. It must run after onCreate has bound the views it touches.
        fun showResult(
            dialog: ProactiveChurnDialog,
            header: String, subHeader: String, isSuccess: Boolean
        ) {
            dialog.run {
                progressBar.visibility = View.GONE
                // Inside run, the String parameter header shadows the layout field, so this.header
                // is needed to reach the container view.
                this.header.visibility = View.VISIBLE
                doneButton.visibility = View.VISIBLE
                perkText.visibility = View.VISIBLE
                headerTextView.text = header
                perkText.text = subHeader
                // Only the label depends on the outcome; the click handler set in onCreate calls
                // finish in both cases.
                doneButton.text = if (isSuccess) getString(R.string.proactive_churn_dialog_button)
                                    else getString(R.string.retry)
            }
        }
    }

    // Instrumentation hook; no trace is kept per instance.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ProactiveChurnDialog")
        try { TraceMachine.enterMethod(null, "ProactiveChurnDialog#onCreate", null) } catch(e: NoSuchFieldError) {}

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_proactive_churn)

        var closeButton = findViewById<TextView>(R.id.close)
        headerTextView = findViewById(R.id.header)
        doneButton = findViewById(R.id.btn_done)
        perkText = findViewById(R.id.perk_text)
        progressBar = findViewById(R.id.progress)
        header = findViewById(R.id.header_container)
        // Done finishes without setting a result, while close goes through onBackPressed and so
        // returns 1031 after a success.
        doneButton.setOnClickListener { this.finish() }
        closeButton.setOnClickListener { onBackPressed() }

        intent.extras?.let {
            perk = it.getString("perk")!!
            perkTitle = it.getString("perkTitle")!!
        }

        // Starts in the loading state: only the progress bar is visible until the reply or error
        // arrives.
        progressBar.visibility = View.VISIBLE
        header.visibility = View.GONE
        doneButton.visibility = View.GONE
        perkText.visibility = View.GONE

        // On success the header comes from getHeader, on failure from getTitle, and both use
        // getDescription. A null churnText yields empty strings through orEmpty.
        val observer = service.cancelTerminate(WinbackClaim(perk, perkTitle, false), { success, churnText ->
            isSuccess = success
            if (success) {
                showResult(
                    this,
                    header = churnText?.getHeader().orEmpty(),
                    subHeader = churnText?.getDescription().orEmpty(),
                    isSuccess = success
                )
                InstrumentationLogger.logEvent(
                    "87b21a14-4d2d-4903-b528-e0663c29215c", ViewIdentifierType.uuid,
                    UserAction.viewLoaded, listOf("884e7cad-81c8-456c-829f-030be2e3e741")
                )
            } else {
                showResult(
                    this,
                    header = churnText?.getTitle().orEmpty(),
                    subHeader = churnText?.getDescription().orEmpty(),
                    isSuccess = success
                )
                InstrumentationLogger.logEvent(
                    "17afed9a-5fc1-4da7-a33f-770d6078177a", ViewIdentifierType.uuid,
                    UserAction.viewLoaded, listOf("884e7cad-81c8-456c-829f-030be2e3e741")
                )
            }
        }) { throwable ->
            showResult(
                this,
                this.getString(R.string.bill_pdf_open_file_error_header),
                this.getString(R.string.dialog_error_message_unknown),
                isSuccess = false
            )
        }
        // The subscription is held so it can be disposed in onDestroy, after which a late reply no
        // longer reaches the views.
        disposables.addDisposable(observer)

        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        // Here activityStopped is reported before super.onStop, the reverse of the order used in
        // onStart.
        ApplicationStateMonitor.getInstance().activityStopped()
        super.onStop()
    }

    override fun onBackPressed() {
        if (isSuccess) setResult(1031, null)
        super.onBackPressed()
    }

}
