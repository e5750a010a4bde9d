/*
 * Picks one of two conversions by the kind fixed at construction, and apply casts its input to the
 * type that kind expects. A mismatched kind and input therefore throws ClassCastException rather
 * than returning null.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceUserInfoModel;
import it.ixnenex.cloudmanagercore.model.dropbox.DropBoxUserInfo;
import io.reactivex.functions.Function;

/**
 * Kind 0 builds user info from a DropBoxUserInfo. Any other kind maps a folder listing page the
 * same way as DropboxMapper kind 1.
 */
public final class ResultMapper implements Function {
    public final int kind;
    public final DropBoxCloudService service;

    public ResultMapper(DropBoxCloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                DropBoxUserInfo info = (DropBoxUserInfo) obj;
                CloudServiceUserInfoModel model = new CloudServiceUserInfoModel();
                model.setAccount_id(info.getAccount_id());
                model.setEmail(info.getEmail());
                model.setPhotoUrl(info.getProfile_photo_url());
                // When the account name is absent, both name fields stay unset. Otherwise both get
                // the same display name.
                if (info.getName() != null) {
                    model.setName(info.getName().getDisplay_name());
                    model.setDispayName(info.getName().getDisplay_name());
                }
                return model;
            }
            default:
                // Each call builds a fresh DropboxMapper with the held service rather than reusing
                // one.
                return new DropboxMapper(this.service, 1).apply(obj);
        }
    }
}
