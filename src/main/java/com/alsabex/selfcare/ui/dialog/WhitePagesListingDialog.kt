/*
 * A popup activity that flips the directory listing setting. It reads the current state from the
 * "subscribe_action" extra. Close returns RESULT_CANCELED with false. Submit posts the inverted
 * value through settingsRepository and finishes with 1202 and the new value when the response
 * carries a non-negative code, or with 1203 and the old value otherwise. The request subscription
 * goes into disposables, which onDestroy disposes. onCreate is traced, and onStart and onStop
 * report to the New Relic ApplicationStateMonitor.
 */
package com.alsabex.selfcare.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import logging.AppLogger
import org.json.JSONObject
import org.koin.android.ext.android.inject
import app.settings3.SettingsOptionsSetRequest
import util.IdGenerator

@Instrumented
class WhitePagesListingDialog : AppCompatActivity(), TraceFieldInterface {

    private lateinit var progressBar: ProgressBar
    private lateinit var submitButton: TextView

    private val settingsRepository: SettingsRepository by inject()

    private val disposables = CompositeDisposable()

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        TraceMachine.startTracing(javaClass.simpleName);
        TraceMachine.enterMethod(null, "WhitePagesListingDialog#onCreate", null);

        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_directory_listing_popup)
        val closePopup: TextView = findViewById(R.id.close)
        submitButton = findViewById(R.id.btn_done)
        progressBar = findViewById(R.id.progress)
        // A BooleanRef starts as false, and the submit lambda shares this same holder.
        val currentSubscriptionStatus = Ref.BooleanRef()
        with(intent.extras) {
            // Missing extras leave the status false, because getBoolean also returns false for an
            // absent key.
            this?.getBoolean("subscribe_action")?.let { currentSubscriptionStatus.element = it }
        }
        // Closing always reports false with RESULT_CANCELED, whatever the current status is.
        closePopup.setOnClickListener { runOnUiThread(SubscribeResultRunnable(defaultResultCode, this, false)) }
        submitButton.setOnClickListener { submitDirectoryListing(this, currentSubscriptionStatus) }

        TraceMachine.exitMethod();

    }

    override fun onDestroy() {
        // Disposal is skipped when no request was ever added.
        if (disposables.size() > 0) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        ApplicationStateMonitor.getInstance().activityStarted();

    }

    override fun onStop() {
        super.onStop()

        ApplicationStateMonitor.getInstance().activityStopped();

    }

    companion object {

        /**
         * RESULT_CANCELED is 0.
         */
        const val defaultResultCode = Activity.RESULT_CANCELED

        @JvmStatic
        fun submitDirectoryListing(dialog: WhitePagesListingDialog, currentSubscriptionStatus: Ref.BooleanRef) {

            dialog.progressBar.visibility = View.VISIBLE
            dialog.submitButton.alpha = 0.5f
            // The button is never re-enabled here, because both the success and error paths finish
            // the activity.
            dialog.submitButton.isEnabled = false

            val subscriptionStatus = currentSubscriptionStatus.element
            AppLogger.d("WhitePagesListingDialog Calling API... with status: $subscriptionStatus")
            // The request sends the opposite of the current state; for example, a current status
            // of true sends false, which unsubscribes.
            val subscribeAction = !subscriptionStatus
            // No schedulers are applied, so the callbacks run on whatever thread postRequest emits
            // on; this is why finishing goes through runOnUiThread.
            val disposable = dialog.settingsRepository.postRequest(
                SettingsOptionsSetRequest("ecosystem", "directory_listing_active", subscribeAction, IdGenerator.newId().toString())
            ).subscribe(
                {
                    val response = it as JSONObject
                    AppLogger.d("WhitePagesListingDialog API response: $response")
                    // optInt falls back to -1, so a missing or non-numeric code counts as failure,
                    // while a code of 0 counts as success.
                    if (response.optInt("code", -1) > -1) {
                        dialog.runOnUiThread(SubscribeResultRunnable(1202, dialog, subscribeAction))
                    } else {
                        // On failure, the unchanged status is returned, so the caller keeps the
                        // previous state.
                        dialog.runOnUiThread(SubscribeResultRunnable(1203, dialog, subscriptionStatus))
                    }
                },
                {
                    AppLogger.d("WhitePagesListingDialog API Exception: $it")
                    dialog.runOnUiThread(SubscribeResultRunnable(1203, dialog, subscriptionStatus))
                }
            )
            dialog.disposables.add(disposable)

        }
    }

}
