package app.viewstate;

/**
 * A view whose visibility and id a ViewHolder keeps; implementations are Views.
 */
public interface ViewStateHost {
}
