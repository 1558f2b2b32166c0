/*
 * Base for lifecycle-observing widgets, with an empty onDestroy handler bound to the ON_DESTROY
 * event.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.widget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

abstract class BaseWidget : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

    }
}
