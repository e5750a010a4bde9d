package structures

import java.util.TreeSet

/**
 * The ids set in a TC string vector (vendors or purposes), numbered from 1.
 */
class BitVector {

    private val ids = TreeSet<Int>()

    /**
     * Number of bits the vector took when it was decoded.
     */
    var length: Int = 0

    /**
     * Highest id set, 0 when none is.
     */
    val maxId: Int
        get() = if (ids.isEmpty()) 0 else ids.last()

    /**
     * The set ids in ascending order.
     */
    val values: Collection<Int>
        get() = ids

    fun set(id: Int) {
        ids.add(id)
    }

    fun get(id: Int): Boolean = ids.contains(id)
}
