package events;

public class CalendarUpdatedEvent {
}
