package selection;

public interface ToggleableItem extends SelectableItem {
    /**
     * Boxed like getSelected(), so null is a possible third value.
     */
    Boolean getActive();
}
