/*
 * Lets a map view follow its owner's lifecycle, resuming on ON_RESUME and pausing on ON_PAUSE.
 */
package ui.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface MapLifecycleObserver : LifecycleObserver{

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeMapView()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseMapView()
}
