/*
 * Runs a full-screen signature screen around a SignatureView, with an optional header taken from
 * the launching intent. onCreate sets up the window, inflates the layout and registers this
 * activity as the view's draw listener, so every stroke segment calls back into onSignatureDrawn.
 * That callback enables the action buttons. setActionButtonsEnabled(false) hides and disables them
 * and also wipes the drawn path. onCreate is wrapped in a method trace, and onStart and onStop
 * report to the application state monitor.
 */
package com.alsabex.selfcare.ui.signature

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.FragmentActionClickListener
import com.alsabex.selfcare.ui.bills.BillsClickDispatcher
import com.alsabex.selfcare.ui.bills.ViewClickListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class SignatureActivity : AppCompatActivity(), SignatureView.DrawListener, TraceFieldInterface {

    /**
     * Resolved lazily on first access, so these views must not be read before setContentView runs
     * in onCreate; before then findViewById finds nothing and the non-null property throws.
     */
    val signatureCanvas: SignatureView by lazy { findViewById<SignatureView>(R.id.signature_canvas) }
    private val btnClear: TextView by lazy { findViewById<TextView>(R.id.btn_clear) }
    private val btnDone: TextView by lazy { findViewById<TextView>(R.id.btn_done) }
    private val txtDisplay: TextView by lazy { findViewById<TextView>(R.id.txt_signature_display) }
    private val btnSignatureBack: ImageView by lazy { findViewById<ImageView>(R.id.btn_signature_back) }

    // The trace is not kept; onCreate always enters its method trace without a parent.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("SignatureActivity")
        try {
            // The catch branch makes the same call, so onCreate always enters a parentless method
            // trace.
            TraceMachine.enterMethod(null, "SignatureActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "SignatureActivity#onCreate", null)
        }

        // Fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Window setup has to come before setContentView, since requestWindowFeature throws once
        // content has been added.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signature)

        // Without the extra, the header keeps whatever text the layout gives it.
        if (intent.hasExtra("signature_header")) {
            val hWisTitle = intent.getStringExtra("signature_header")
            txtDisplay.setText(hWisTitle)
        }
        // Also sets the fullscreen flag on the decor view, so the status bar is hidden at view
        // level as well as through the window flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)


        // After this, every move or lift of the finger on the canvas calls onSignatureDrawn.
        signatureView().setDrawListener(this)

        // Each listener gets this activity and an integer code; what a code selects is decided
        // inside those listener classes.
        btnClear.setOnClickListener(FragmentActionClickListener(4, this))
        btnDone.setOnClickListener(ViewClickListener(5, this))
        btnSignatureBack.setOnClickListener(BillsClickDispatcher(4, this))

        // Closes the method trace opened at the top of onCreate.
        TraceMachine.exitMethod()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Called after super so the monitor sees the activity as started only once the framework
        // start has finished.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onSignatureDrawn() {
        setActionButtonsEnabled(true)
    }

    /**
     * With true, the clear button is shown and done is enabled; this can run many times per stroke
     * with the same result. With false, clear becomes INVISIBLE (it keeps its layout space), done
     * is disabled, and the shared path is reset and redrawn empty, which clears the signature.
     */
    fun setActionButtonsEnabled(enabled: Boolean) {
        if (enabled) {
            btnClear.setVisibility(View.VISIBLE)
            btnDone.setEnabled(true)
        } else {
            btnClear.setVisibility(View.INVISIBLE)
            btnDone.setEnabled(false)
            signatureView().path.reset()
            signatureView().invalidate()
        }
    }

    /**
     * Returns the lazily found canvas, the same instance on every call.
     */
    fun signatureView(): SignatureView {
        return signatureCanvas
    }
}
