/*
 * Holds one value that is read two ways: test reads it as a String name to match cloud objects,
 * and apply reads it as a OneDriveCloudService to convert a folder listing.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class NameFilter implements Predicate, Function {
    public final Object value;

    public NameFilter(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean test(Object obj) throws Exception {
        // The match ignores case, so a stored "Song.mp3" matches an object named "song.MP3".
        return ((CloudServiceObject) obj).getName().equalsIgnoreCase((String) this.value);
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return OneDriveCloudService.toListModel((OneDriveCloudService) this.value, (ListInFolderResponseModel) obj);
    }
}
