package app.data

/** A first-in first-out queue of items: add at the tail, peek at and remove the head, and count. */
interface ItemQueue {
    fun add(element: Any?)

    fun peek(): Any?

    fun remove()

    fun size(): Int
}
