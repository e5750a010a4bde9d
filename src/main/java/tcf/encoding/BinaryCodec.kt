/*
 * Converts a BitNumber to exactly count '0'/'1' characters, high bit first, and reads such text
 * back as a Long, throwing when the value or the text does not fit the width.
 */
package tcf.encoding

import core.types.BitNumber
import errors.DecodeException
import errors.EncodeException

class BinaryCodec {
    companion object {
        /**
         * Writes the number as exactly count '0'/'1' characters, high bit first.
         */
        @Throws(EncodeException::class)
        fun encode(value: BitNumber, count: Int): String {
            val bits = Integer.toBinaryString(value.value)
            // For example, 5 with count 2 gives "101", which is three characters, so it throws.
            if (value.value < 0 || bits.length > count) throw EncodeException("${value.value} too large to encode into $count")
            return bits.padStart(count, '0')
        }

        /**
         * Reads count '0'/'1' characters, high bit first.
         */
        @Throws(DecodeException::class)
        fun decode(count: Int, encodedValue: String): Long {
            if (count != encodedValue.length || encodedValue.any { it != '0' && it != '1' }) throw DecodeException("Invalid bit field: $encodedValue")
            // For example, "101" folds as 0, then 1, then 2, then 5.
            return encodedValue.fold(0L) { acc, c -> acc * 2 + (c - '0') }
        }
    }
}
