/*
 * Check isSupported before calling create; create may throw IOException.
 */
package storage.writer;

import java.io.File;
import java.io.IOException;

import storage.file.FileWriter;

public class WriterRegistry {

  /** Makes the writer of a file; isSupported tells whether writers of this kind can be used. */
  public interface WriterFactory {
    boolean isSupported();

    FileWriter create(File file) throws IOException;
  }
}
