/*
 * Holds one mutable AlertDialog reference, which stays null until something assigns it.
 */
package app.cookie;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogHolder {

    public AlertDialog alertDialog;

}
