/*
 * Immutable holder; the status code is set once and publicly read.
 */
package events;

/**
 * EventBus notice that a content SDK has started; status tells which one (0, 1, 2).
 */
public class DpReadyEvent {
    public final int status;

    public DpReadyEvent(int status) {
        this.status = status;
    }
}
