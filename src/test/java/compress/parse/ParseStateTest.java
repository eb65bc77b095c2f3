/*
 * Checks that ParseState's predicted cost in bits equals the number of bits encode writes, and
 * that a run of literals is laid out as expected.
 */
package compress.parse;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;

import org.junit.Test;

public class ParseStateTest {

    @Test
    public void literalRunIsWrittenWithItsHeaderAndCostsItsBits() {
        byte[] input = {'a', 'b'};
        // Literals are indices into the input later given to encode, here 'a' and 'b'.
        ParseState state = ParseState.INITIAL.appendLiteral(0).appendLiteral(1);

        BitArray bits = state.encode(input);

        // 5-bit shift code 31, 5-bit length 2, then the two bytes.
        assertEquals(" XXXXX... X..XX... .X.XX... X.", bits.toString());
        // BitArray.toString puts a space before each group of eight bits and writes X for a 1, so
        // the 26 bits are 5 + 5 + 8 + 8.
        assertEquals(state.cost, bits.getSize());
    }

    @Test
    public void modeSwitchesCostWhatTheyWrite() {
        // UPPER -> PUNCT latch, a literal (which latches back to UPPER first), then a shift to PUNCT.
        ParseState state = ParseState.INITIAL.appendMatch(4, 3).appendLiteral(0).flushRun(1).appendRepeatMatch(4, 9);

        BitArray bits = state.encode(new byte[] {'x'});

        assertEquals(48, state.cost);
        assertEquals(state.cost, bits.getSize());
    }
}
