/*
 * Tracks one candidate parse as an immutable state: the newest Operation of a backward-linked
 * command chain, the current mode, the count of pending literal bytes and the cost in bits. Each
 * append method returns a new state and leaves this one as it is, so candidates can share a chain
 * prefix. encode flushes the pending run, reverses the chain and writes it out.
 */
package compress.parse;

import com.google.zxing.common.BitArray;
import java.util.Deque;
import java.util.LinkedList;

public final class ParseState {
  public static final ParseState INITIAL = new ParseState(Operation.END, 0, 0, 0);

  public final Operation command;
  public final int mode;
  public final int runLength;
  public final int cost;

  public ParseState(Operation command, int mode, int runLength, int cost) {
    this.command = command;
    this.mode = mode;
    this.runLength = runLength;
    this.cost = cost;
  }

  /**
   * Header bits already paid for a pending run: 10 for up to 31 bytes, 20 for 32 to 62 bytes with
   * two 5-bit headers, and 21 beyond that with the 16-bit length form.
   */
  public static int lengthBits(ParseState state) {
    if (state.runLength > 62) {
      return 21;
    } else if (state.runLength > 31) {
      return 20;
    } else if (state.runLength > 0) {
      return 10;
    }
    return 0;
  }

  public ParseState appendLiteral(int position) {
    Operation command = this.command;
    int mode = this.mode;
    int cost = this.cost;

    // Cost entries hold the bit count in the upper 16 bits and the code in the lower 16.
    if (mode == 4 || mode == 2) {
      int cost0Code = CostTables.cost[mode][0];
      int cost0Bits = cost0Code >> 16;
      command = command.appendCopy(cost0Code & 0xFFFF, cost0Bits);
      cost += cost0Bits;
      mode = 0;
    }

    int literalsCost;
    // The first byte and byte 32 each pay 10 header bits plus 8 data bits; byte 63 pays one extra
    // bit as the header total goes from 20 to 21.
    if (runLength == 0 || runLength == 31) {
      literalsCost = 18;
    } else if (runLength == 62) {
      literalsCost = 8 + 1;
    } else {
      literalsCost = 8;
    }

    ParseState next = new ParseState(command, mode, runLength + 1, cost + literalsCost);
    // Runs are capped at 2047 + 31 bytes; position + 1 is the index just past this literal, so the
    // flushed run ends there.
    if (next.runLength == 2047 + 31) {
      return next.flushRun(position + 1);
    }

    return next;
  }

  public ParseState flushRun(int position) {
    if (runLength == 0) return this;
    Operation flushedCommand = command.appendLiterals(position - runLength, runLength);
    return new ParseState(flushedCommand, mode, 0, cost);
  }

  public int getRunLength() {
    return runLength;
  }

  public int getCost() {
    return cost;
  }

  public int getMode() {
    return mode;
  }

  public boolean fitsWithin(ParseState next) {
    // True when this state, after switching to next's mode and paying header bits where run
    // lengths differ, costs no more than next: a shorter run pays next's extra header bits, and a
    // longer run pays 10 when next's run is nonempty.
    int deltaCost = cost + (CostTables.cost[mode][next.mode] >> 16);
    if (runLength < next.runLength) {
      deltaCost += lengthBits(next) - lengthBits(this);
    } else if (runLength > next.runLength && next.runLength > 0) {
      deltaCost += 10;
    }
    return deltaCost <= next.cost;
  }

  public ParseState appendMatch(int index, int distance) {
    int cost = this.cost;
    Operation command = this.command;
    int mode = this.mode;

    if (index != mode) {
      int costCode = CostTables.cost[mode][index];
      int costBits = costCode >> 16;
      command = command.appendCopy(costCode & 0xFFFF, costBits);
      cost += costBits;
    }

    int distanceBits = index == 2 ? 4 : 5;
    command = command.appendCopy(distance, distanceBits);
    cost += distanceBits;

    return new ParseState(command, index, 0, cost);
  }

  public ParseState appendRepeatMatch(int index, int lengthBits) {
    Operation command = this.command;
    int repeatIndex = mode;
    int distanceBits = mode == 2 ? 4 : 5;
    command = command.appendCopy(CostTables.repeat[mode][index], distanceBits);
    command = command.appendCopy(lengthBits, 5);
    return new ParseState(command, repeatIndex, 0, cost + distanceBits + 5);
  }

  public BitArray encode(byte[] input) {
    Deque<Operation> operations = new LinkedList<>();
    ParseState finalState = flushRun(input.length);
    // The chain runs newest to oldest, so addFirst restores write order; END has a null previous
    // and adds zero bits.
    for (Operation operation = finalState.command;
        operation != null;
        operation = operation.getPrevious()) {
      operations.addFirst(operation);
    }

    BitArray result = new BitArray();
    for (Operation operation : operations) {
      operation.writeTo(result, input);
    }
    return result;
  }

  @Override
  public String toString() {
    return String.format(
        "%s bits=%d bytes=%d", CostTables.modeNames[mode], cost, runLength);
  }
}
