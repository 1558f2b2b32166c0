/*
 * Hosts a WebViewFragment built from the launching intent inside a single fragment container.
 * Launcher.createIntent turns an Action's web-view details into the URL, xauth flag and exit URL
 * extras. onCreate is wrapped in New Relic trace enter and exit calls. Start and stop are reported
 * to New Relic's application state monitor.
 */
package com.alsabex.selfcare.util.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class WebViewActivity : AppCompatActivity(), TraceFieldInterface {

    class Launcher {
        companion object {
            /**
             * Returns null when the action or its web-view details are missing, so callers must
             * check before starting the activity.
             */
            fun createIntent(context: Context, action: Action?): Intent? {
                if (action == null || action.data?.webView == null) {
                    return null
                }
                val webViewDetails = action.data!!.webView!!
                return Intent(context, WebViewActivity::class.java).apply {
                    putExtra(
                        "x-url",
                        webViewDetails.url ?: webViewDetails.link
                    )
                    putExtra(
                        "x-use-xauth",
                        webViewDetails.needsXauth
                    )
                    putExtra("exit_url", webViewDetails.exitUrl)
                }
            }
        }
    }

    // The trace is not kept; onCreate traces without it.
    override fun _nr_setTrace(trace: Trace) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("WebViewActivity")
        // Each enterMethod here is paired with the exitMethod at the end of onCreate.
        TraceMachine.enterMethod(null, "WebViewActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_fragment_container)
        val fragmentContainer: FragmentContainerView = findViewById(R.id.fcvRoot)
        val contentViewId = R.id.fcvRoot
        val fragmentTag = null
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = WebViewFragment.FragmentFactory.fromIntent(intent)
            supportFragmentManager.commit {
                add(contentViewId, fragment, fragmentTag)
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        // Each start and stop is reported so the monitor can tell when the app is in the
        // foreground.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
