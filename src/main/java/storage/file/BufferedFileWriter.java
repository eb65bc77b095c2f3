/*
 * Writes a file through a buffered stream opened on the RandomAccessFile's own descriptor, so
 * buffered writes and seek or setLength act on one shared file position. sync, seek, setLength and
 * close flush the buffer before touching the file.
 */
package storage.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import storage.writer.WriterRegistry;

/**
 * Writes go through a buffer; seek and setLength flush it first, so they act on all data written.
 */
public class BufferedFileWriter implements FileWriter {
  public final RandomAccessFile randomFile;
  public final FileDescriptor fileDescriptor;
  public final BufferedOutputStream buffer;

  public BufferedFileWriter(File file) throws IOException {
    this.randomFile = new RandomAccessFile(file, "rw");
    this.fileDescriptor = randomFile.getFD();
    // The stream shares randomFile's descriptor, so its bytes land at the position randomFile last
    // sought.
    this.buffer = new BufferedOutputStream(new FileOutputStream(randomFile.getFD()));
  }

  @Override
  public void sync() throws IOException {
    // Flushing first hands buffered bytes to the OS so the descriptor sync covers them.
    buffer.flush();
    fileDescriptor.sync();
  }

  @Override
  public void close() throws IOException {
    // The buffer closes first so pending bytes are written before the file closes.
    buffer.close();
    randomFile.close();
  }

  @Override
  public void seek(long position) throws IOException {
    buffer.flush();
    randomFile.seek(position);
  }

  @Override
  public void setLength(long newLength) throws IOException {
    buffer.flush();
    randomFile.setLength(newLength);
  }

  @Override
  public void write(byte[] buffer, int offset, int length) throws IOException {
    this.buffer.write(buffer, offset, length);
  }

  public static class BufferedWriterFactory implements WriterRegistry.WriterFactory {

    @Override
    public boolean isSupported() {
      return true;
    }

    @Override
    public FileWriter create(File file) throws IOException {
      return new BufferedFileWriter(file);
    }
  }
}
