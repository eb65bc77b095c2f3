/*
 * Holds an action string and a varargs array, answering any missing parameter with null instead of
 * throwing.
 */
package events;

/**
 * EventBus request to open a page: the action (type) and up to three parameters.
 */
public class NavigateEvent {
    private final String type;
    private final Object[] params;
    /** Set when the activity on top is not a BaseActivity: the one below it handles the event. */
    public boolean targetBelowTop;

    public NavigateEvent() {
        // Resolves to the varargs constructor with a null type and an empty params array.
        this(null);
    }

    public NavigateEvent(String type, Object... params) {
        this.type = type;
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return type;
    }

    public Object getParam0() {
        return param(0);
    }

    public Object getParam1() {
        return param(1);
    }

    public Object getParam2() {
        return param(2);
    }

    /**
     * Null for a null array or an index past its end: with params {"a"}, getParam1 returns null.
     */
    private Object param(int index) {
        return params != null && index < params.length ? params[index] : null;
    }
}
