package app.ads4;

/**
 * Action run when the user confirms a dialog (BaseController.showMessageDialog and
 * showNegativeDialog, the migration and delete confirmations).
 */
public interface ClickListener {

    void onClick();
}
