package sorting;

import java.util.Comparator;

import app.media2.FileItemState;

/**
 * Orders the tracks offered by the track pickers. Callers pass the order as kind; kind 4 is the
 * by-name order of the "order by name" menu item: an archive track is named by its file name,
 * a device (media store) track by its title, compared ignoring case.
 */
public final class TrackComparator implements Comparator<Object> {
    public final int kind;

    public TrackComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return nameOf((FileItemState) first).compareToIgnoreCase(nameOf((FileItemState) second));
    }

    private static String nameOf(FileItemState item) {
        return item.archive != null ? item.archive.getNameFile() : item.callback.title;
    }
}
