/*
 * Immutable holder that CalendarHelper.addEvent reads field by field.
 */
package calendar;

/**
 * Calendar entry to add: times in ms, a reminder that many minutes before the start, and an
 * optional RFC 5545 repeat rule.
 */
public class CalendarEvent {
    public final String title;
    public final String description;
    public final String location;
    /**
     * Milliseconds since the epoch, written as DTSTART; end is the same kind of value.
     */
    public final long start;
    public final long end;
    public final int advanceMinutes;
    /**
     * Null or empty makes a single event ending at end; otherwise end minus start becomes the
     * repeat duration.
     */
    public final String rule;

    public CalendarEvent(String title, String description, String location, long start, long end, int advanceMinutes, String rule) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.start = start;
        this.end = end;
        this.advanceMinutes = advanceMinutes;
        this.rule = rule;
    }
}
