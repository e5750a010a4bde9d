/*
 * An RxJava mapping function that converts a OneDriveCloudItem into the common cloud object
 * through OneDriveCloudService.toCloudObject.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.onedrive.OneDriveCloudItem;

import io.reactivex.functions.Function;

public final class OneDriveItemMapper
implements Function {
    public final int mode;
    public final OneDriveCloudService service;

    public OneDriveItemMapper(OneDriveCloudService oneDriveCloudService, int n) {
        this.mode = n;
        this.service = oneDriveCloudService;
    }

    @Override
    public final Object apply(Object object) {
        // Every mode takes the same path. The default branch and case 0, which falls out of the
        // switch, both call toCloudObject, so mode never changes the result.
        switch (this.mode) {
            default: {
                return OneDriveCloudService.toCloudObject(this.service, (OneDriveCloudItem)object);
            }
            case 0: 
        }
        return OneDriveCloudService.toCloudObject(this.service, (OneDriveCloudItem)object);
    }
}
