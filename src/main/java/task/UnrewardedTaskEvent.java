/*
 * Immutable; page tells subscribers which page the count belongs to.
 */
package task;

/**
 * EventBus notice of how many finished tasks still wait for their reward, for a page.
 */
public class UnrewardedTaskEvent {
    public final int count;
    public final String page;

    public UnrewardedTaskEvent(int count, String page) {
        this.count = count;
        this.page = page;
    }
}
