/*
 * One eager instance holds the counters. init() starts a session by zeroing all of them, each
 * answer increments its counter, and reset() zeroes only pendingSuccess. For example: two right
 * answers, then reset, then one more leave successCount 3 and pendingSuccess 1. The mutators are
 * synchronized on the instance.
 */
package quiz;

/** Counts the quiz answers of the current screen session: right and wrong, and the right ones since the last reward animation. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    public int successCount, failCount, pendingSuccess;
    public long startTime;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * startTime is the wall-clock time in milliseconds when the session began.
     */
    public synchronized void init() {
        successCount = 0;
        failCount = 0;
        pendingSuccess = 0;
        startTime = System.currentTimeMillis();
    }

    public synchronized void reset() {
        pendingSuccess = 0;
    }

    public synchronized void recordAnswerSuccess() {
        successCount++;
        pendingSuccess++;
    }

    public synchronized void recordAnswerFail() {
        failCount++;
    }
}
