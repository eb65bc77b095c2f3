/*
 * Immutable: the id is fixed at construction and read back through a().
 */
package events;

/**
 * EventBus notice carrying the id of the video concerned.
 */
public class ContinueEvent {
    private final String videoId;

    public ContinueEvent(String videoId) {
        this.videoId = videoId;
    }

    public String a() {
        return videoId;
    }
}
