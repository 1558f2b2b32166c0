package eventsink;

import java.util.ArrayList;
import java.util.List;

import eventmodel.Event;

/** A sink that keeps the events dispatched to it until they are read. */
public class BufferingEventSink implements EventSink {
    public final List<Event> events = new ArrayList<>();

    @Override
    public void dispatchEvent(Event event) {
        events.add(event);
    }
}
