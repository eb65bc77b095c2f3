package events;

public class TtLiveInitedEvent {
}
