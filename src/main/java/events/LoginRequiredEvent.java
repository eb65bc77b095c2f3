/*
 * Mutable request whose constructors each fill a subset of fields; anything a constructor skips
 * stays null or false.
 */
package events;

/**
 * EventBus request to log in: silent (device login) or through the login dialog with its
 * title, button and style ("0"/"1"); from names the page that asked.
 */
public class LoginRequiredEvent {
    public boolean silent;
    public String style;
    public String from;
    public String title;
    public String button;
    /** Set when the activity on top is not a BaseActivity: the one below it handles the event. */
    public boolean targetBelowTop;

    public LoginRequiredEvent() {
    }

    public LoginRequiredEvent(boolean silent) {
        this.silent = silent;
    }

    public LoginRequiredEvent(boolean silent, String style) {
        this.silent = silent;
        this.style = style;
    }

    public LoginRequiredEvent(boolean silent, String style, String from) {
        this.silent = silent;
        this.style = style;
        this.from = from;
    }

    /**
     * Parameter order differs from the others, with title and button first and silent last; style
     * and from stay null.
     */
    public LoginRequiredEvent(String title, String button, boolean silent) {
        this.title = title;
        this.button = button;
        this.silent = silent;
    }
}
