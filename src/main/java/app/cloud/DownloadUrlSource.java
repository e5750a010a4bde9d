package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits the stored urlShowOrStream without a request. The value is read when subscribe runs, not at
 * construction.
 */
public final class DownloadUrlSource implements SingleOnSubscribe<String> {

    public final CloudServiceObject object;

    public DownloadUrlSource(CloudServiceObject object) {
        this.object = object;
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) throws Exception {
        emitter.onSuccess(object.getUrlShowOrStream());
    }
}
