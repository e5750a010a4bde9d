/*
 * Maps booleans to and from one-character bit strings; only exactly "1" reads as set.
 */
package tcf.encoding

@ExperimentalUnsignedTypes
class BitChar {
    companion object {
        fun isSet(value: String): Boolean {
            return value == "1"
        }

        fun toBit(value: Boolean): String {
            return if (value) "1" else "0"
        }
    }
}
