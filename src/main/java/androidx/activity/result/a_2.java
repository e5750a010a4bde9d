package androidx.activity.result;

import io.realm.Realm;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

/**
 * The app's lambdas that the minifier merged here; each kind is one of them. Only the Realm
 * transaction of the playlist screen is written so far. Kind 21 deletes the stored
 * playlist in target together with its track entries (each track entry belongs to one playlist:
 * copies get fresh ids), so no entry of the deleted playlist is left behind. A null playlist throws
 * NullPointerException, which the caller reports as a failed delete.
 */
public final class a_2 implements Realm.Transaction {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.kind) {
            case 21:
                PlayListGroupEntry playlist = (PlayListGroupEntry) this.target;
                if (playlist.getTrackEntryList() != null) {
                    playlist.getTrackEntryList().deleteAllFromRealm();
                }
                playlist.deleteFromRealm();
                break;
        }
    }
}
