/*
 * Describes an item with an integer id and a nullable selected flag.
 */
package selection

interface SelectableItem {
    fun getSelected(): Boolean?

    val id: Int
}
