/*
 * Maps a value to a list for concatMapIterable. Kind 0 returns a folder page's cloud objects, and
 * any other kind passes an ArrayList through unchanged.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;

import java.util.ArrayList;

public final class ListItemsExtractor implements Function {
    public final int kind;

    public ListItemsExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return ((CloudServiceListInFolderModel) obj).getCloudObjects();
            default:
                return (ArrayList) obj;
        }
    }
}
