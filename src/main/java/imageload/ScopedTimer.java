/*
 * Runs a task synchronously on the caller's thread, reading the clock before and after it.
 */
package imageload;

public class ScopedTimer {
    public static void runTimed(Task task) {
        long startTime = System.currentTimeMillis();
        task.run();
        long endTime = System.currentTimeMillis();

    }

    public interface Task {
        void run();
    }
}
