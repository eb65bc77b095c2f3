/*
 * One process-wide set of card numbers; a null number is never disabled.
 */
package counter

/**
 * Card numbers the bank answered as short of funds in this checkout: such a card's row says so and
 * can't be picked.
 */
object CardNoHelper {
    @JvmField
    val insufficientCardNos = HashSet<String>()

    @JvmStatic
    fun isCardDisabled(cardNo: String?): Boolean = cardNo != null && cardNo in insufficientCardNos
}
