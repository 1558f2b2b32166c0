package refresh

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.concurrent.CopyOnWriteArrayList

/** Tells the screens that a change they show has happened: the profile picture is the one announced. */
class UiRefreshNotifier {

    interface Listener {
        fun onProfilePictureUpdated()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    /** Keeps listener until it is removed or its screen's lifecycle is destroyed. */
    fun addListener(listener: Listener, lifecycle: Lifecycle) {
        listeners.addIfAbsent(listener)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) removeListener(listener)
        })
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** Tells each listener, on the calling thread, that the profile picture changed. */
    fun refresh() {
        listeners.forEach { it.onProfilePictureUpdated() }
    }
}
