package nps

import app.events.SharedEvents
import io.reactivex.subjects.PublishSubject

/**
 * The main screen's name for the survey ids the dashboard page posts (QuiltStateObserver, from the
 * page's metadata); the main screen loads that survey while its home tab is shown.
 */
val npsPubSub: PublishSubject<String>
    get() = SharedEvents.stringEvents
