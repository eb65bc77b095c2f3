package support;

/** The chat room's task timer; the room only keeps a reference to it. */
public class TaskTimer {
}
