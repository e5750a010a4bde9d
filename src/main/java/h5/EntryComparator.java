package h5;

import java.util.Comparator;

import app.download4.DownloadInfo;
import app.transfers.TransferWrapper;
import transfers.DropboxTransferInfo;

/**
 * Orders the transfer list by the name each entry shows, ignoring case, so downloads and other
 * transfers are mixed in one alphabetical list. Status 1 entries are downloads named by their file
 * name; the others are named by their task name. Callers drop entries without a name before sorting.
 */
public final class EntryComparator implements Comparator<Object> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return nameOf((TransferWrapper) first).compareToIgnoreCase(nameOf((TransferWrapper) second));
    }

    private static String nameOf(TransferWrapper wrapper) {
        return wrapper.status == 1 ? ((DownloadInfo) wrapper.info).getFileName()
                : ((DropboxTransferInfo) wrapper.info).getName();
    }
}
