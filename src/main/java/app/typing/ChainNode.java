/*
 * An immutable node of a singly linked chain that holds one MigrationManager and the next node.
 */
package app.typing;

import app.types.MigrationManager;

public final class ChainNode {
    public final MigrationManager element;
    public final ChainNode next;

    public ChainNode(MigrationManager element, ChainNode next) {
        this.element = element;
        this.next = next;
    }
}
