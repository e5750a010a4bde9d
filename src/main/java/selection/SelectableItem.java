package selection;

public interface SelectableItem {
    /**
     * Returns a boxed Boolean, so null is possible besides true and false.
     */
    Boolean getSelected();

    int getId();
}
