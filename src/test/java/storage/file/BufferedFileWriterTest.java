/*
 * Checks that BufferedFileWriter applies seek and setLength to bytes it has not yet written out.
 */
package storage.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class BufferedFileWriterTest {
    @Test
    public void seekAndSetLengthActOnTheBufferedWrites() throws Exception {
        File file = File.createTempFile("writer", ".txt");
        file.deleteOnExit();
        FileWriter writer = new BufferedFileWriter.BufferedWriterFactory().create(file);
        writer.write("abcdef".getBytes(StandardCharsets.UTF_8), 0, 6);
        writer.seek(0);
        writer.write("XY".getBytes(StandardCharsets.UTF_8), 0, 2);
        writer.setLength(4);
        writer.close();
        // The writes give abcdef, then XY at 0 gives XYcdef, and length 4 leaves XYcd, which is
        // read after close.
        assertEquals("XYcd", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
