package compress.parse;

import com.google.zxing.common.BitArray;

/**
 * Node in a backward-linked list; append methods never change the node they are called on, so
 * earlier parse states can share the same tail.
 */
public abstract class Operation {
  /**
   * The chain starts here, and its null previous ends the walk in encode.
   */
  public static final Operation END = new CopyOp(null, 0, 0);

  public final Operation previous;

  public Operation(Operation previous) {
    this.previous = previous;
  }

  public final Operation appendCopy(int distanceCode, int extraBits) {
    return new CopyOp(this, distanceCode, extraBits);
  }

  public final Operation appendLiterals(int start, int length) {
    return new LiteralOp(this, start, length);
  }

  public final Operation getPrevious() {
    return previous;
  }

  public abstract void writeTo(BitArray writer, byte[] original);

  /** Writes a fixed code of the given bit count. */
  static final class CopyOp extends Operation {
    private final int value;
    private final int bitCount;

    CopyOp(Operation previous, int value, int bitCount) {
      super(previous);
      this.value = value;
      this.bitCount = bitCount;
    }

    @Override
    public void writeTo(BitArray writer, byte[] original) {
      writer.appendBits(value, bitCount);
    }
  }

  /** Writes length bytes of the input from start as literals, each run headed by its length field. */
  static final class LiteralOp extends Operation {
    private final int start;
    private final int length;

    LiteralOp(Operation previous, int start, int length) {
      super(previous);
      this.start = start;
      this.length = length;
    }

    @Override
    public void writeTo(BitArray writer, byte[] original) {
      for (int i = 0; i < length; i++) {
        // A header comes before the first byte, and before byte 31 when the run is 62 bytes or less.
        if (i == 0 || (i == 31 && length <= 62)) {
          writer.appendBits(31, 5);
          if (length > 62) {
            writer.appendBits(length - 31, 16);
          } else if (i == 0) {
            writer.appendBits(Math.min(length, 31), 5);
          } else {
            writer.appendBits(length - 31, 5);
          }
        }
        writer.appendBits(original[start + i], 8);
      }
    }
  }
}
