package app.lottery.dialog;

/**
 * Event carrying an action string, posted on EventBus after a draw ends.
 */
public class ActionEvent {
    public String action;

    public ActionEvent(String action) {
        this.action = action;
    }
}
