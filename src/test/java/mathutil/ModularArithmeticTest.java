/*
 * Checks the progression-end and modulo helpers of ModularArithmeticKtKt.
 */
package mathutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ModularArithmeticTest {
    @Test
    public void lastElementOfAProgressionStepsFromStartTowardsEnd() {
        // The progression runs 1, 5, 9, and the next step, 13, passes 10.
        assertEquals(9, ModularArithmeticKtKt.getProgressionLastElement(1, 10, 4));
        // The progression runs 10, 6, 2, and the next step, -2, passes 1.
        assertEquals(2, ModularArithmeticKtKt.getProgressionLastElement(10, 1, -4));
        // The same for longs: -1, -5, -9.
        assertEquals(-9L, ModularArithmeticKtKt.getProgressionLastElementLong(-1L, -10L, -4L));
        assertThrows(IllegalArgumentException.class, () -> ModularArithmeticKtKt.getProgressionLastElement(1, 10, 0));
    }

    @Test
    public void modIsNeverNegativeForAPositiveDivisor() {
        // Since -7 = 3 × -3 + 2, the result is 2.
        assertEquals(2, ModularArithmeticKtKt.mod(-7, 3));
        // 1 - 5 = -4, and -4 mod 3 = 2.
        assertEquals(2, ModularArithmeticKtKt.differenceModulo(1, 5, 3));
    }
}
