package listeners;

/**
 * Told the tag of the side menu entry the user picked.
 */
public interface TabSelectListener {
    void onTagSelected(String tag);
}
