/*
 * Hooks into a lifecycle owner's start and stop events; each handler throws a NullPointerException
 * as soon as it is invoked.
 */
package com.alsabex.selfcare.v2.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DashboardLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun register() {
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unregister() {
        throw NullPointerException()
    }
}
