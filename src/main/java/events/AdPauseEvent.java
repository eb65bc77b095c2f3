package events;

public class AdPauseEvent {
}
