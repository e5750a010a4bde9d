package com.afollestad.materialdialogs;

/**
 * Stand-in for Material Dialogs 0.9.x {@code GravityEnum} (built on the old support libraries, so
 * it is replaced here): the three horizontal alignments a dialog element can take. The app only
 * maps theme attribute values onto these constants.
 */
public enum GravityEnum {
    START,
    CENTER,
    END
}
