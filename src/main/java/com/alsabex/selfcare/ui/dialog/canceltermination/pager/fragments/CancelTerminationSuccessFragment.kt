/*
 * Sends a cancel-termination request for the perk named in the fragment arguments and shows
 * whether it worked. onAttach takes the host dialog as the status callback, and onCreate reads the
 * perk fields. onCreateView binds the views, shows the progress bar and starts the request. Each
 * outcome (success, failure or error) hides the progress bar and goes through showResult, which
 * fills in the texts, relabels the button and reveals the result group. The request handle lives
 * in the disposable bag, which is cleared with the view and disposed with the fragment.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments

import app.instrumentation.model.InstrumentationLogger
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import app.callbacks3.StatusCallback
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.network.canceltermination.TerminationApi
import com.alsabex.selfcare.ui.activity.ViewClickDispatcher
import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import extensions.add
import logging.AppLogger
import org.koin.android.ext.android.inject
import strings.StringResolver
import disposables.DisposableBag
import androidx.transition.TransitionManager
import winback.WinbackClaim

@Instrumented
class CancelTerminationSuccessFragment : Fragment(), TraceFieldInterface {

    /**
     * Koin resolves this lazily, so the lookup first happens when onCreateView starts the request.
     */
    private val cancelTerminationService by inject<TerminationApi>()

    /**
     * Cloned from root in onCreateView and applied again in showResult, so only the result group's
     * visibility changes from the inflated layout.
     */
    private val constraintSet = ConstraintSet()
    private val disposables = DisposableBag()

    private lateinit var root: ConstraintLayout
    private lateinit var successTitleText: TextView
    private lateinit var successMessageText: TextView
    private lateinit var doneButton: TextView
    private lateinit var progress: ProgressBar

    /**
     * Set in onCreate only when arguments exist. Without arguments, reading these in onCreateView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var perk: String
    private lateinit var perkTitle: String
    private lateinit var terminationErrorMessage: String
    private lateinit var terminationSuccessMessage: String

    /**
     * Assigned in onAttach, so showResult can rely on it being set.
     */
    lateinit var mCallback: StatusCallback

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CancelTerminationDialog)
            // The host is checked against CancelTerminationDialog but cast to StatusCallback. A
            // dialog that is not also a StatusCallback fails here with ClassCastException.
            mCallback = context as StatusCallback
        else
            throw RuntimeException("$context must implement IPageJumper")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CancelTerminationSuccessFragment")
        TraceMachine.enterMethod(null, "CancelTerminationSuccessFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing "perk" or "perkTitle" key throws NullPointerException through the !!
            // operator.
            perk = getString("perk")!!
            perkTitle = getString("perkTitle")!!
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TraceMachine.enterMethod(null, "CancelTerminationSuccessFragment#onCreateView", null)

        val view = inflater.inflate(R.layout.dialog_termination_cancel, container, false)

        doneButton = view.findViewById(R.id.btn_done)
        root = view.findViewById(R.id.root)

        view.findViewById<TextView>(R.id.error)

        successTitleText = view.findViewById(R.id.title_text)
        successMessageText = view.findViewById(R.id.message_text)
        progress = view.findViewById(R.id.network_progress)

        terminationErrorMessage = getString(R.string.data_loading_error_message_title)
        terminationSuccessMessage = String.format(getString(R.string.termination_success_message_fallback))

        // Must run before the request is made, because a fast callback could reach showResult,
        // which applies this set.
        constraintSet.clone(root)

        doneButton.setOnClickListener(ViewClickDispatcher(3, this))

        // Every path of the request, including errorHandler, sets this back to GONE.
        progress.visibility = View.VISIBLE
        // The handle goes into the bag so that clearing it in onDestroyView drops the callbacks.
        disposables add cancelTerminationService.cancelTerminate(
            claim = WinbackClaim(perk, perkTitle, autoDowngrade = true),
            callback = { success, churn ->

                progress.visibility = View.GONE

                if (success) {
                    InstrumentationLogger.logEvent(
                        "094ef7fa-5dc9-408c-95bf-e4215c70758e",
                        ViewIdentifierType.event,
                        UserAction.eventSuccess,
                        StringResolver.resolve("2b65e128-8d37-42c3-9f62-d505e3e4ac73"))

                    // Each missing piece falls back on its own. A churn with a null header but a
                    // description shows the fallback success message over that description. A null
                    // churn shows the fallback message with an empty description.
                    showResult(churn?.getHeader()
                        ?: terminationSuccessMessage, churn?.getDescription() ?: "", success)
                } else {
                    InstrumentationLogger.logEvent(
                        "12be5b49-f219-477c-89da-b5ddb37774dc",
                        ViewIdentifierType.event,
                        UserAction.eventFailed,
                        StringResolver.resolve("2b65e128-8d37-42c3-9f62-d505e3e4ac73"))

                    // The failure branch reads the churn title instead of the header and falls
                    // back to the generic loading-error title.
                    showResult(churn?.getTitle() ?: terminationErrorMessage,
                        churn?.getDescription() ?: "", success)
                }
            },
            errorHandler = {
                progress.visibility = View.GONE
                AppLogger.tag("CancelTermination").log(it.stackTraceToString())
                showResult(getString(R.string.bill_pdf_open_file_error_header),
                    getString(R.string.dialog_error_message_unknown), success = false)
            }
        )

        TraceMachine.exitMethod()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after onDestroyView has already cleared the bag, so only work added later is
        // left to dispose.
        disposables.dispose()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Clearing when the view is destroyed drops the pending request's callbacks so they don't touch
     * a destroyed view; onCreateView issues the request again. The bag is disposed only in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    private fun showResult(title: String, description: String, success: Boolean) {

        // Must come before the text and visibility changes so the transition can record the start
        // state and animate them.
        TransitionManager.beginDelayedTransition(root, null)
        if (success)
            mCallback.onError(title)

        successTitleText.text = title
        successMessageText.text = description

        // Success offers the dismiss label, while failure and error both offer retry.
        doneButton.text = if(success) getString(R.string.proactive_churn_dialog_button) else getString(R.string.retry)

        with(constraintSet) {
            // initialIndex is 0, which equals View.VISIBLE, so the result group is shown. applyTo
            // then writes the whole cloned set back onto root.
            setVisibility(R.id.root_success, initialIndex)
            applyTo(root)
        }
    }

    companion object {
        internal const val initialIndex = 0
    }

}
