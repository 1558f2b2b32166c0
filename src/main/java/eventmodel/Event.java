package eventmodel;

/** An event handed from a source to an event sink. */
public class Event {
}
