package tcf.encoding

import errors.DecodeException
import structures.BitVector

class BitfieldEncoder {
    companion object {
        /**
         * Decode a bit field
         *
         * @param encodedBitfield string BitField to be decoded
         * @param maxVal int Max Vendor ID of the bitfield
         * @return BitVector
         *
         */
        @Throws(DecodeException::class)
        fun decodeBitfield(encodedBitfield: String, maxVal: Int?): BitVector {
            // A null maxVal never equals the length, so decoding always throws without one.
            if(encodedBitfield.length != maxVal) throw DecodeException("bitfield encoding length mismatch")
            val bitVector = BitVector()
            var counter = 0
            // Bit positions are 1-based: the first character sets index 1.
            encodedBitfield.forEach { c ->
                counter++
                if (c == '1') bitVector.set(counter)
            }
            bitVector.length = encodedBitfield.length
            return bitVector
        }

        /**
         * Encode a bit field
         *
         * @param value BitVector BitField to be encoded
         * @param maxVal int Max Vendor ID of the bitfield
         * @return String
         *
         */
        fun encodeBitfield(value: BitVector, maxVal: Int?): String {
            // A null maxVal falls back to the vector's highest id.
            val encodeUntil = maxVal?:value.maxId
            val stringDecodeBuilder = StringBuilder()

            // Ids run from 1 to encodeUntil inclusive; a bound of 0 gives an empty string.
            for (i in 1..encodeUntil) {
                stringDecodeBuilder.append(BitChar.toBit(value.get(i)))
            }

            return stringDecodeBuilder.toString()
        }
    }
}
