package app.annotations;

import java.util.ArrayList;
import java.util.List;

/**
 * Cleans a list of texts before a consent layer shows it: null and blank entries are left out,
 * the others keep their order.
 */
public final class ListFilter {
    private ListFilter() {
    }

    public static List<String> filterItems(List<String> items) {
        List<String> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (String item : items) {
            if (item != null && !item.trim().isEmpty()) {
                result.add(item);
            }
        }
        return result;
    }
}
