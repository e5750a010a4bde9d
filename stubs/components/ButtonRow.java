/**
 * Stand-in for the consent SDK's footer button model (named components.ButtonRow here): one
 * button of a footer row, holding its type with the theme and labels it is drawn with.
 */
package components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pf.ButtonType;
import pn.ButtonLabels;
import theme.Theme;

public final class ButtonRow {
    public final ButtonType type;
    public final Theme theme;
    public final ButtonLabels labels;

    public ButtonRow(ButtonType type, Theme theme, ButtonLabels labels) {
        this.type = type;
        this.theme = theme;
        this.labels = labels;
    }

    /**
     * One row per element of rows: an element that is a list gives a button per ButtonType in it,
     * a single ButtonType gives a one-button row; anything else is skipped. The first two
     * arguments are not read by this stand-in.
     */
    public static List<List<ButtonRow>> buildRows(boolean hasPrivacyLink, Object extra, List<?> rows,
                                                  Theme theme, ButtonLabels labels) {
        List<List<ButtonRow>> result = new ArrayList<>();
        if (rows == null) {
            return result;
        }
        for (Object row : rows) {
            List<ButtonRow> buttons = new ArrayList<>();
            Iterable<?> types = row instanceof List ? (List<?>) row : Collections.singletonList(row);
            for (Object type : types) {
                if (type instanceof ButtonType) {
                    buttons.add(new ButtonRow((ButtonType) type, theme, labels));
                }
            }
            if (!buttons.isEmpty()) {
                result.add(buttons);
            }
        }
        return result;
    }
}
