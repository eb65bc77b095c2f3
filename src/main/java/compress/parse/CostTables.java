/*
 * Constant lookup tables for a five-mode text parse, indexed by a pair of modes: the price and
 * codes of a switch, and the one-character shift code where one exists.
 */
package compress.parse;

/**
 * Mode tables of the parse: modes 0 UPPER, 1 LOWER, 2 DIGIT, 3 MIXED, 4 PUNCT. A cost entry holds
 * the bit count in its high 16 bits and the code of the mode switch in its low 16 bits.
 */
final class CostTables {
  /**
   * Names in the order of the mode numbers used as indices.
   */
  static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

  /**
   * Zero on the diagonal means no switch; unpack an entry as entry >>> 16 bits and entry & 0xFFFF
   * codes, e.g. (10 << 16) + (29 << 5) + 30 is 10 bits with code 29 above code 30.
   */
  static final int[][] cost = {
    {0, (5 << 16) + 28, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
    {(9 << 16) + (30 << 4) + 14, 0, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
    {(4 << 16) + 14, (9 << 16) + (14 << 5) + 28, 0, (9 << 16) + (14 << 5) + 29,
      (14 << 16) + (14 << 10) + (29 << 5) + 30},
    {(5 << 16) + 29, (5 << 16) + 28, (10 << 16) + (29 << 5) + 30, 0, (5 << 16) + 30},
    {(5 << 16) + 31, (10 << 16) + (31 << 5) + 28, (10 << 16) + (31 << 5) + 30,
      (10 << 16) + (31 << 5) + 29, 0},
  };

  /** Shift codes from a mode into another for one character; -1 where no shift exists. */
  static final int[][] repeat = {
    {-1, -1, -1, -1, 0},
    {28, -1, -1, -1, 0},
    {15, -1, -1, -1, 0},
    {-1, -1, -1, -1, 0},
    {-1, -1, -1, -1, -1},
  };

  private CostTables() {}
}
