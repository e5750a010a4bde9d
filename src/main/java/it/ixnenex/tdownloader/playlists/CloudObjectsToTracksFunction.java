/*
 * Turns a cloud folder listing into a list of FileItemState entries and wraps that list in a
 * one-item Observable, so a flatMap step can pass it downstream.
 */
package it.ixnenex.tdownloader.playlists;

import app.media2.FileItemState;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import io.reactivex.Observable;
import app.prefs.AppUtils;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class CloudObjectsToTracksFunction implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        final CloudServiceListInFolderModel listInFolderModel = (CloudServiceListInFolderModel) obj;
        // A new list is built for each call, so an empty listing still emits one empty list.
        final ArrayList<FileItemState> entries = new ArrayList<>();
        for(CloudServiceObject cloudServiceObject : listInFolderModel.getCloudObjects()){
            FileItemState playListItemEntry = new FileItemState();
            // Objects of type 2 are skipped. Type 1 objects get state 2 and are kept only if their
            // extension is audio or video. Any other type is kept with state 1.
            if(cloudServiceObject.getType()== 2)
                continue;
            if(cloudServiceObject.getType()==1){
                playListItemEntry.state = 2;
                String ext = AppUtils.getFileExtension(cloudServiceObject.getName(),cloudServiceObject.getMimeType());
                // only audio and video files are kept
                if(!(AppUtils.isAudioExtension(ext)||AppUtils.isVideoExtension(ext)))
                    continue;
            }
            else
                playListItemEntry.state = 1;
            // Each kept entry gets progress 1 and a reference to its source object, in listing
            // order; a type-1 object whose extension is neither audio nor video adds nothing.
            playListItemEntry.progress = 1;
            playListItemEntry.cloudObject = cloudServiceObject;
            entries.add(playListItemEntry);
        }
        return Observable.just(entries);
    }
}
