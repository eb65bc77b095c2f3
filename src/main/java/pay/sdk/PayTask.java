/*
 * Startable payment job that takes a raw result string and is releasable.
 */
package pay.sdk;

import paycommon.PayException;

public interface PayTask {
    void start() throws PayException;

    void onComplete(String string);

    void release();
}
