package app.ads4;

/**
 * Action run when the user confirms a dialog (BaseController.showMessageDialog and
 * showNegativeDialog, the migration and delete confirmations).
 *
 * <p>The dialog code calls it as refresh(), onConfirm() or onDialogAction(), and the
 * implementations override onConfirm(), onClick(), runTask() or publish(). Each method forwards to
 * the next one in that ring, so whichever name is called reaches the one an implementation
 * overrides. An implementation must override at least one of them.</p>
 */
public interface ClickListener {

    default void refresh() {
        onConfirm();
    }

    default void onConfirm() {
        onClick();
    }

    default void onClick() {
        onDialogAction();
    }

    default void onDialogAction() {
        runTask();
    }

    default void runTask() {
        publish();
    }

    default void publish() {
        refresh();
    }
}
