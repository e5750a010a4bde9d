package menu;

/**
 * The state object a menu holder keeps beside its menu. It marks the object that refreshes the
 * menu items (loading, bookmark) before the menu is shown; it declares no methods of its own.
 */
public interface ConsentDialogListener {
}
