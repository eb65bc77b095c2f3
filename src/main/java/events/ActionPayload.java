/*
 * Plain data holder with public mutable fields and no logic; param0 and param1 are free strings
 * passed along with action.
 */
package events;

/**
 * Client message pushed by the server (or posted locally): a notice with icon type (0 gold,
 * 1 red packet, 2 message, 3 withdraw), shown after delay ms, and the page it opens on click.
 */
public class ActionPayload {
    public int type;
    public String title;
    public String message;
    public String action;
    public String param0;
    public String param1;
    public int delay;
    public int duration;
}
