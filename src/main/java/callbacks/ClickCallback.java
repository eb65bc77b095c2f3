package callbacks;

/**
 * What a floating timer view tells its owner: a tap, a drag, the end of a round and the point where
 * it pauses for want of activity.
 */
public interface ClickCallback {
    void onTimerClick();

    void onTimerFinish();

    void onPauseReached();

    void onTimerMoved();
}
