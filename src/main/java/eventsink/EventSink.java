package eventsink;

import eventmodel.Event;

/** Receives dispatched events. */
public interface EventSink {
    void dispatchEvent(Event event);
}
