/*
 * Checks that the list made by enumEntries keeps the array's order, answers indexOf, contains and
 * lastIndexOf, and comes back as an equal list after Java serialization.
 */
package enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;

public class EnumEntriesTest {
    enum Level { LOW, MID, HIGH }

    @Test
    public void entriesKeepOrderAndAnswerMembershipByOrdinal() {
        EnumEntries<Level> entries = EnumEntriesKtKt.enumEntries(Level.values());
        // List equality compares elements in order, so the entries equal any List of the same
        // constants.
        assertEquals(List.of(Level.LOW, Level.MID, Level.HIGH), entries);
        assertEquals(2, entries.indexOf(Level.HIGH));
        assertTrue(entries.contains(Level.MID));
        // These entries hold only LOW and MID: HIGH's ordinal 2 lies past the end, so it is
        // neither contained nor found.
        EnumEntries<Level> firstTwo = EnumEntriesKtKt.enumEntries(new Level[]{Level.LOW, Level.MID});
        assertFalse(firstTwo.contains(Level.HIGH));
        assertEquals(-1, firstTwo.lastIndexOf(Level.HIGH));
    }

    @Test
    public void aSerializedListReadsBackAsTheSameEntries() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(EnumEntriesKtKt.enumEntries(Level.values()));
        }
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The object read back is compared only as a List, whatever class it comes back as.
        assertEquals(List.of(Level.LOW, Level.MID, Level.HIGH), read);
    }
}
