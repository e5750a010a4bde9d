/*
 * Extends SelectableItem with a nullable active flag beside the selected one.
 */
package selection

interface ToggleableItem : SelectableItem {
    fun getActive(): Boolean?
}
