/*
 * Decodes and encodes a vendor section that starts with a 16-bit max id and a 1-bit type flag. The
 * flag is followed either by one bit per id from 1 to the max id, or by a 12-bit count of single
 * and range entries. Decoding returns a BitVector whose length is set to the number of section
 * bits consumed, so a caller can advance past the section. Encoding builds both forms in one pass
 * and keeps the range form only while its estimated size stays below that of the bitfield form.
 */
package tcf.encoding

import core.types.BitNumber
import errors.EncodeException
import structures.BitVector

class TcStringCodec {
    companion object {
        /**
         * decodeRangeSection
         *
         * @param rawRangeSection string raw range section
         * @return BitVector
         *
         */
        @ExperimentalUnsignedTypes
        @Throws(Throwable::class)
        fun decodeRanges(rawRangeSection: String): BitVector {
            val mapperIndexStart = 0
            val mapperIndexEnd = 16

            // The 16-bit max vendor id sets the bitfield length; in range form it is read but not
            // used.
            val maxVendorId = BinaryCodec.decode(mapperIndexEnd - mapperIndexStart, rawRangeSection.substring(mapperIndexStart until mapperIndexEnd)).toInt()

            val vectorEncodingTypeStart = mapperIndexEnd
            val vectorEncodingTypeEnd = vectorEncodingTypeStart + 1

            val encodingTypeValue = BinaryCodec.decode(vectorEncodingTypeEnd - vectorEncodingTypeStart, rawRangeSection.substring(vectorEncodingTypeStart until vectorEncodingTypeEnd)).toInt()
            var encodingType = VectorEncodingType.Bitfield
            if (encodingTypeValue != 0) {
                if (encodingTypeValue != 1) {
                    throw Throwable("Invalid Value for VectorEncodingType: $encodingTypeValue, valid values are 0 and 1")
                }
                encodingType = VectorEncodingType.Range
            }

            if (encodingType == VectorEncodingType.Range) {
                val bitVector = BitVector()

                val numRangeStart = vectorEncodingTypeEnd
                val numRangeEnd = numRangeStart + 12

                val numOfRanges = BinaryCodec.decode(numRangeEnd - numRangeStart, rawRangeSection.substring(numRangeStart until numRangeEnd)).toInt()

                var cursor = numRangeEnd
                for (i in 0 until numOfRanges) {
                    // determine if the current entry is a single or range
                    val isRangeBit = rawRangeSection[cursor].toString()
                    val isRange = BitChar.isSet(isRangeBit)
                    val startIdStart = cursor + 1
                    // mapperIndexEnd doubles as the 16-bit width of each id field.
                    val startIdEnd = startIdStart + mapperIndexEnd
                    val startID = BinaryCodec.decode(startIdEnd - startIdStart, rawRangeSection.substring(startIdStart until startIdEnd)).toInt()
                    if (isRange) {
                        // current entry is a range
                        val lengthBitId = 16
                        val endIdStart = startIdEnd
                        val endIdEnd = endIdStart + lengthBitId

                        val endID = BinaryCodec.decode(endIdEnd - endIdStart, rawRangeSection.substring(endIdStart until endIdEnd)).toInt()

                        // Both ends are inclusive, so a range 5..7 sets ids 5, 6 and 7.
                        for (j in startID..endID) {
                            bitVector.set(j)
                        }

                        cursor = endIdEnd
                    } else {
                        // single entry
                        bitVector.set(startID)

                        cursor = startIdEnd
                    }
                }

                // The length is the cursor offset; for example, one range entry gives 16+1+12+33 =
                // 62 bits.
                bitVector.length = cursor
                return bitVector
            } else {
                val startIndex = vectorEncodingTypeEnd
                val endIndex = startIndex + maxVendorId
                val encodedVector = rawRangeSection.substring(startIndex until endIndex)

                // The first bitfield character maps to id 1, and a length other than maxVendorId
                // throws DecodeException.
                val resultVector = BitfieldEncoder.decodeBitfield(encodedVector, maxVendorId)

                // endIndex equals 17 plus maxVendorId, which is the number of bits consumed.
                resultVector.length = endIndex
                return resultVector
            }
        }

        /**
         * encodeRangeSection
         *
         * @param value BitVector bit vector
         * @return string
         *
         */
        @Throws(EncodeException::class)
        fun encodeRanges(value: BitVector): String {
            var bitfield: String = ""
            val encodedVector: MutableList<List<Int>> = ArrayList()
            var vector: MutableList<Int> = mutableListOf()
            // Header for the range form; the bitfield form rebuilds the same 16-bit max id at the
            // end.
            var stringCollector = BinaryCodec.encode(BitNumber(value.maxId), 16)

            var vectorEncodeNeeded = false

            // set index and max size for comparison
            val startIndex = 29
            // startIndex counts the range-form header bits (16+1+12), and maxLength is the
            // bitfield form's size, 17 plus the max id.
            val maxLength = 17 + value.maxId
            var vendorCtr = startIndex

            for (i in 1..value.maxId) {
                // append this id's bit to the bitfield form
                val isSet = value.get(i)
                bitfield += BitChar.toBit(isSet)
                // range form is used only while it stays shorter than the bitfield form
                vectorEncodeNeeded = value.maxId > 45 && vendorCtr < maxLength
                if (vectorEncodeNeeded) {
                    if (isSet) {
                        if (!value.get(i + 1)) {
                            // next bit is not set, means one ranges is completed
                            vector.add(i)
                            // Closing a run, or a lone set id, adds 16 to the estimate.
                            vendorCtr += 16
                            // The copy is taken before clearing so that the stored entry keeps its
                            // ids.
                            val tmp = vector.toList()
                            encodedVector.add(tmp)
                            vector.clear()
                            vector = ArrayList()
                        } else {
                            // next bit is also set, is the start of a new range
                            // we need the list to be empty at this point
                            if (vector.size == 0) {
                                vector.add(i)
                                vendorCtr += 17
                            }
                        }
                    }
                }
            }

            // Example: a max id of 100 with only ids 10..20 set ends with vendorCtr at 62, below
            // 117, so the result is the 62-bit range form.
            if (vectorEncodeNeeded) {
                var lengthEncoded = BinaryCodec.encode(BitNumber(encodedVector.size), 12)
                encodedVector.forEach {
                    val isSingle = it.size == 1;
                    lengthEncoded += BitChar.toBit(!isSingle)
                    lengthEncoded += BinaryCodec.encode(BitNumber(it[0]), 16)
                    if (!isSingle) lengthEncoded += BinaryCodec.encode(BitNumber(it[1]), 16)
                }
                stringCollector += "1$lengthEncoded"
                return stringCollector
            }
            // With a max id of 0 the loop never runs, and only the 17 header bits are returned.
            return BinaryCodec.encode(BitNumber(value.maxId), 16) + "0" + bitfield
        }
    }
}
