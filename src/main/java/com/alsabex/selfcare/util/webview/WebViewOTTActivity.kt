/*
 * Requests a one-time token, appends it to the x-url extra, and then adds a WebViewFragment built
 * from the updated intent to fcvRoot. The request runs on the io scheduler and delivers results on
 * the main thread. A missing URL, an unsuccessful response or an error shows a dialog instead.
 * onCreate closes its trace before each of its three return points.
 */
package com.alsabex.selfcare.util.webview

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import app.actions.ActionHandler
import com.alsabex.api.model.common.Action
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * WebView wrapper to handle OTT flows - fetches a one time token
 * and appends it to the original URL.
 *
 * The args are forwarded onto the child WebViewFragment.
 */
@Instrumented 
class WebViewOTTActivity : AppCompatActivity(), ActionHandler, TraceFieldInterface {
    /**
     * Shown from the start of onCreate and hidden once the fragment is added, a restored one is
     * found, or the error dialog appears.
     */
    lateinit var progressBar: ProgressBar
    private val disposables = CompositeDisposable()
    private var startUrl: String? = null
    private var ottToken: String? = null

    private val loginService: LoginApi by inject()

    // The trace is not kept; onCreate traces without it.
    override fun _nr_setTrace(trace: Trace) {
    }

    /**
     * The positive button carries the finish Action, the only type handleAction acts on.
     */
    private fun showErrorPopup() {
        progressBar.visibility = View.GONE
        DashboardDialogFragment.Builder
            .create {
                title = resources.getString(R.string.ott_loading_error_message_title)
                message = resources.getString(R.string.ott_loading_error_message_body)
                positiveAction = Action("finish")
                positiveText = resources.getString(R.string.lbl_got_it)
                negativeText = null
            }
            .show(supportFragmentManager, WebViewOTTActivity::class.java.simpleName)
    }

    override fun handleAction(action: Action?, extra: Bundle?) {
        // A null action or type is ignored; any type other than finish is only logged.
        if (action?.type == null) return

        when (action.type) {
            "finish" -> {
                finish()
            }
            else -> {
                Timber.w("Unable to handle action: ${action.type}")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("WebViewOTTActivity")
        TraceMachine.enterMethod(null, "WebViewOTTActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview_ott)
        val rootView = findViewById<FragmentContainerView>(R.id.fcvRoot)
        progressBar = findViewById(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        // Without the x-url extra, no token is requested.
        startUrl = intent.getStringExtra("x-url")
        if (startUrl == null) {
            showErrorPopup()
            TraceMachine.exitMethod()
            return
        }
        // A re-created activity keeps the web fragment it restored; a second one is not added.
        if (supportFragmentManager.findFragmentById(R.id.fcvRoot) != null) {
            progressBar.visibility = View.GONE
            TraceMachine.exitMethod()
            return
        }
        val disposable = loginService.requestOneTimeToken(
            mapOf("action_type" to "UserDetails")
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                if (res.isSuccess) {
                    ottToken = res.data.token
                    var url = startUrl + "&ott=" + ottToken
                    // The one time token is masked so it does not end up in logs
                    Timber.tag("WebViewOTTActivity").i("WebviewOTT final URL: %s", startUrl + "&ott=***");
                    // The fragment is built from this updated intent, so fromIntent receives the
                    // token URL.
                    this.intent.putExtra("x-url", url)
                    val wrapped = WebViewFragment.FragmentFactory.fromIntent(intent)
                    val transaction = supportFragmentManager.beginTransaction()
                    // Added without a tag; the restore check above finds it by container id.
                    transaction.add(R.id.fcvRoot, wrapped, null)
                    transaction.commit()
                    progressBar.visibility = View.GONE
                } else {
                    showErrorPopup()
                }
            }, {
                showErrorPopup()
            })

        disposable.addTo(disposables)
        TraceMachine.exitMethod()
    }

    companion object {
        const val initialState = 0b00000000
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onDestroy() {
        // Clearing before super drops a pending token response, so it is not delivered to a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
