/*
 * Forwards each message that reaches this handler to a target Handler, so the target's code
 * handles it.
 */
package ui.popup;

import android.os.Handler;
import android.os.Message;

public class ForwardingHandler extends Handler {
    /**
     * Never null-checked, so an unset target makes handleMessage throw.
     */
    public Handler target;

    public ForwardingHandler(Handler target) {
        this.target = target;
    }

    // Exceptions thrown while dispatching are swallowed.
    @Override
    public void dispatchMessage(Message msg) {
        try {
            target.dispatchMessage(msg);
        } catch (Exception ex) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Unlike dispatchMessage, this call has no try block, so the target's exceptions reach the
        // caller.
        target.handleMessage(msg);
    }
}
