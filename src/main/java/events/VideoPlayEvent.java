/*
 * Immutable: all five values are fixed by the constructor and read as public final fields.
 */
package events;

/**
 * EventBus notice that a video page started playing: the activity class, page type and page id
 * for the read timer, the video id, and the duration in ms.
 */
public class VideoPlayEvent {
    public final String className;
    public final String type;
    public final String pageId;
    public final String videoId;
    public final int duration;

    /**
     * Values are stored as given; null strings are kept.
     */
    public VideoPlayEvent(String className, String type, String pageId, String videoId, int duration) {
        this.className = className;
        this.type = type;
        this.pageId = pageId;
        this.videoId = videoId;
        this.duration = duration;
    }
}
