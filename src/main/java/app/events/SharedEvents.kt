/*
 * Process-wide string event stream; subscribers receive only events emitted after subscribing.
 */
package app.events

import io.reactivex.subjects.PublishSubject

object SharedEvents {
      val stringEvents : PublishSubject<String> = PublishSubject.create();
}
