package bd;

import account.CloudAccount;
import app.media2.PlaylistRepository;
import app.prefs.DownloadRxFactory;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

/**
 * App lambdas merged by the minifier; kind picks one. Only kind 13 is written: given the name typed
 * in the "new playlist" dialog of a cloud folder, it creates that playlist and adds the cloud file
 * (first, of account second) to it, emitting whether the track was added.
 */
public final class f_2 implements Function<String, SingleSource<Boolean>> {
    public final int kind;
    public final Object first;
    public final Object second;

    public f_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public SingleSource<Boolean> apply(String name) {
        PlayListGroupEntry playlist = PlaylistRepository.createPlaylist(name, null);
        return DownloadRxFactory.createCloudTaskObservable((CloudServiceObject) first, (CloudAccount) second, playlist);
    }
}
