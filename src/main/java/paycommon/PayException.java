/*
 * Carries only a resource id, no message text. Whoever catches it resolves the id against
 * resources before showing anything.
 */
package paycommon;

/** A payment that cannot start; errorResId names the string resource of the message to show. */
public class PayException extends Exception {
    private final int errorResId;

    public PayException(int errorResId) {
        this.errorResId = errorResId;
    }

    public int getErrorResId() {
        return errorResId;
    }
}
