/*
 * Four callbacks every implementer must handle; only onTimerMoved has an empty default, so
 * overriding it is optional.
 */
package callbacks;

/**
 * What a floating timer view tells its owner: a tap, the end of a round, the pause for want of
 * activity and its end, and a drag that moved it.
 */
public interface ClickCallback {
    void onRoundComplete();

    void onTimerClick();

    void onTimerPause();

    void onTimerResume();

    default void onTimerMoved() {
    }
}
