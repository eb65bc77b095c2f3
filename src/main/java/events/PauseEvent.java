package events;

/**
 * EventBus notice carrying the id of the video concerned.
 */
public class PauseEvent {
    private final String videoId;

    public PauseEvent(String videoId) {
        this.videoId = videoId;
    }

    public String a() {
        return videoId;
    }
}
