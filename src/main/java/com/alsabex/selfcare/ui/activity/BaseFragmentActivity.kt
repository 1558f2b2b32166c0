/*
 * Serves as a base activity that gives subclasses a lazily injected ServiceRegistry, a main-thread
 * Handler for delayed work, and a notification badge driven by NotificationViewModel.
 * postDelayedIfAlive records each Runnable in pendingCallbacks, and clearPendingCallbacks removes
 * all of them from mainHandler on onStop and onSaveInstanceState. The toolbar Home item navigates
 * up to the parent activity declared in the manifest. Start and stop are reported to
 * ApplicationStateMonitor as a matched pair.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.notif.viewmodel.NotificationViewModel
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import androidx.core.app.NavUtils
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.services.ServiceRegistry

@Instrumented
abstract class BaseFragmentActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Koin resolves this on first access, not at construction, so it can be read any time after
     * the activity exists.
     */
    val service by inject<ServiceRegistry>()

    /**
     * The view model is scoped to this activity and survives configuration changes, so unreadCount
     * keeps its value across rotation.
     */
    private val notificationViewModel by viewModel<NotificationViewModel>()

    val mainHandler = Handler(Looper.getMainLooper())

    // Runnables posted by postDelayedIfAlive, kept so they can be removed again
    private val pendingCallbacks = ArrayList<Runnable>()

    fun checkForUnreadNotifications() {
        notificationViewModel.syncNotifications()

        // The activity is the lifecycle owner, so the badge updates only while the activity is at
        // least started and stops updating once it is destroyed.
        notificationViewModel.unreadCount.observe(this, ::hasUnreadNotifications)
    }

    private fun hasUnreadNotifications(count: Int) {
        // The red dot lives in a subclass layout; a layout without it only logs a warning and the
        // count is ignored.
        val view = findViewById<View>(R.id.ncl_fragment_dashboard_notification_red_dot)

        if (view == null) {
            AppLogger.warn("Warning: notification badge not found")
        } else {
            // A count of 0 or below hides the dot; for example, 3 shows it.
            view.visibility = if (count <= 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Nothing is posted once the activity is finishing or destroyed. Entries leave
     * pendingCallbacks only through clearPendingCallbacks, not after they run.
     */
    fun postDelayedIfAlive(delayMillis: Long, callback: () -> Unit) {
        if (!isActivityAlive()) {
            return // do not post if the activity is no longer alive
        }
        val runnable = Runnable { callback() }
        pendingCallbacks.add(runnable)
        mainHandler.postDelayed(runnable, delayMillis)
    }

    /**
     * This removes only runnables recorded by postDelayedIfAlive; anything posted straight to
     * mainHandler is left alone.
     */
    fun clearPendingCallbacks() {
        for (callback in pendingCallbacks) {
            mainHandler.removeCallbacks(callback)
        }
        pendingCallbacks.clear()
    }

    fun isActivityAlive(): Boolean {
        return !(isFinishing || isDestroyed)
    }

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.tag("BaseFragmentActivity").log("onCreate: ${javaClass.simpleName}")
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Pending work is cancelled before state is saved, so no delayed callback touches the UI
        // or fragments after that point.
        clearPendingCallbacks()
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false

        if (item.itemId == android.R.id.home) {
            // A null result means the manifest declares no parent, and the item then goes to
            // super.
            val parent = NavUtils.getParentActivityIntent(this)

            if (parent != null) {
                NavUtils.navigateUpTo(
                        this,
                        NavUtils.getParentActivityIntent(this)
                                ?: throw IllegalArgumentException("Activity ${javaClass.simpleName} does not have a parent activity name specified. (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>  element in your manifest?)"))
                handled = true
            }
        }

        // Menu items other than Home, and Home without a parent, fall through to the default
        // handling.
        return handled || super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        // Work posted before the activity went to the background is dropped here, so callers must
        // post it again after a restart.
        clearPendingCallbacks()
        super.onStop()
    }

}
