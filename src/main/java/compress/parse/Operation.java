package compress.parse;

import compress.bits.BitWriter;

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

  public abstract void writeTo(BitWriter writer, byte[] original);
}
