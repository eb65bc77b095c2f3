package events;

public class AdResumeEvent {
}
