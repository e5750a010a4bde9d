package com.afollestad.materialdialogs;

/**
 * Stand-in for Material Dialogs 0.9.x {@code DialogAction} (built on the old support libraries, so
 * it is replaced here): names the action button that was pressed, handed to
 * {@link MaterialDialog.SingleButtonCallback#onClick}.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
