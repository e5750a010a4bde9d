/**
 * Stand-in for the consent SDK's controller-id row (named controller.ControllerIdLayout here): a
 * layout whose children include the copy icon with id ucControllerIdCopy, found by findViewById.
 */
package controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ControllerIdLayout extends LinearLayout {
    public ControllerIdLayout(Context context) {
        super(context);
    }

    public ControllerIdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
