package events;

public class EggMessageEvent {
}
