package storage.file;

import java.io.IOException;

/** A writer whose position and length can be set. */
public interface FileWriter {
  /** Sync output. */
  void sync() throws IOException;

  /** Close the writer. */
  void close() throws IOException;

  /** Set the current position. */
  void seek(long position) throws IOException, IllegalAccessException;

  /** Set the new length to the file. */
  void setLength(long newLength) throws IOException, IllegalAccessException;

  /** write data to the writer */
  void write(byte[] buffer, int offset, int length) throws IOException;
}
