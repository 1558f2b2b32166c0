package eventqueue;

import java.util.ArrayList;
import java.util.List;

import eventmodel.Event;
import eventsink.EventSink;

/** Hands events on to its sink; the events a buffering sink holds are also listed as pending. */
public class EventDispatcher {
    public EventSink sink;
    public final List<Event> pendingEvents = new ArrayList<>();
}
