/*
 * Holds at most one PayTask; clear releases it and drops the reference, and subclasses define
 * attach.
 */
package pay.sdk;

public abstract class TaskHolder {

    public PayTask task;

    public PayTask getTask() {
        return task;
    }

    public void clear() {
        if (task != null) {
            task.release();
        }
        task = null;
    }

    public abstract void attach(PayTask task);
}
