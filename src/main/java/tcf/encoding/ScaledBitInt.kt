/*
 * Converts between fixed-width binary fields and values scaled by 100: parsing checks the width
 * and multiplies by 100, and formatting divides by 100 and left-pads with zeros.
 */
package tcf.encoding

import errors.DecodeException
import errors.EncodeException

class ScaledBitInt {
    companion object {
        @Throws(DecodeException::class)
        fun parseScaled(count: Int, encodedValue: String): Long {
            if(count != encodedValue.length) throw DecodeException("Invalid bit length")
            return BinaryCodec.decode(count, encodedValue) * 100
        }

        @Throws(EncodeException::class)
        fun formatScaled(count: Int, scaled: Long): String {
            // Integer division truncates, so 1234 becomes 12, which is written as "001100" for
            // count 6.
            val value = scaled/100
            val encodedValue = value.toString(2)
            if (encodedValue.length > count || value < 0) throw EncodeException("$value too large to encode into $count")

            return if (encodedValue.length < count) "${"0".repeat(count - encodedValue.length)}$encodedValue" else encodedValue
        }
    }
}
