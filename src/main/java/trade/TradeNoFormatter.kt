/*
 * Hashes the trade number and returns the digest as lowercase hex.
 */
package trade

import java.security.MessageDigest

/** Turns a trade number into the key the retain cache keeps: its MD5 in hex, empty for an empty one. */
class TradeNoFormatter {
    fun format(tradeNo: String): String {
        if (tradeNo.isEmpty()) return ""
        // toByteArray uses UTF-8. %02x turns each signed byte into two hex digits, so -1 becomes
        // "ff", and the result is always 32 characters.
        return MessageDigest.getInstance("MD5").digest(tradeNo.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    companion object {
        val instance = TradeNoFormatter()
    }
}
