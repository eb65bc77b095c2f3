/*
 * Plain JUnit tests of AppLogger: messages reach every planted tree with their Log priority, an
 * optional one-shot tag and formatted text. The trees record into the shared lines list, and the
 * After method uproots all trees because AppLogger keeps them in static state.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AppLoggerTest {
    private final List<String> lines = new ArrayList<>();

    @After
    public void uproot() {
        AppLogger.uprootAll();
    }

    @Test
    public void messagesReachPlantedTreesFormattedWithPriorityAndTag() {
        AppLogger.plant(new ForwardingTree((priority, tag, message) -> lines.add(priority + "|" + tag + "|" + message)));
        AppLogger.info("id=%d", 7);
        // With no arguments the text is not run through format, so a lone % reaches the tree
        // unchanged.
        AppLogger.debug("100%");
        ((LogForest) AppLogger.forest).explicitTag.set("pay");
        AppLogger.warn("slow");
        // The explicit tag applies to one call only, so the second warn sees a null tag again.
        AppLogger.warn("again");
        assertEquals(List.of(Log.INFO + "|null|id=7", Log.DEBUG + "|null|100%", Log.WARN + "|pay|slow", Log.WARN + "|null|again"), lines);
    }

    @Test
    public void aCauseIsJoinedToTheMessageAndAnEmptyMessageGetsAPlaceholder() {
        List<Integer> accepted = new ArrayList<>();
        AppLogger.plant(new LogTree() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return priority >= Log.ERROR;
            }

            @Override
            public void log(int priority, String tag, String message) {
                accepted.add(priority);
                lines.add(message);
            }
        });
        AppLogger.info("dropped");
        // The message and the cause are joined with " : ", and startsWith allows for whatever
        // follows the exception's text.
        AppLogger.errorWithCause(new IOException("disk"), "load failed");
        AppLogger.error("");
        assertEquals(List.of(Log.ERROR, Log.ERROR), accepted);
        assertTrue(lines.get(0).startsWith("load failed : java.io.IOException: disk"));
        assertEquals("Empty/NULL log message", lines.get(1));
        // No tag is left pending after these calls.
        assertNull(((LogForest) AppLogger.forest).popTag());
    }
}
