package app.cloud;

import it.ixnenex.cloudmanagercore.model.dropbox.Entry;
import io.reactivex.functions.Function;

/**
 * Maps the Entry answered by a metadata (kind 2), delete (kind 1) or share-link (kind 0) request.
 * Every kind converts it the same way, so a shared link lands in urlWebFile.
 */
public final class ShareLinkMapper implements Function {
    public final int kind;
    public final DropBoxCloudService service;

    public ShareLinkMapper(DropBoxCloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        return DropBoxCloudService.toCloudObject(this.service, (Entry) obj);
    }
}
