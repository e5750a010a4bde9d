package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

/**
 * Emits the stored urlShowOrStream without a request. The value is read when e runs, not at
 * construction.
 */
public final class DownloadUrlSource implements ti.b0_2<String> {

    public final CloudServiceObject object;

    public DownloadUrlSource(CloudServiceObject object) {
        this.object = object;
    }

    @Override
    public void e(hj.a_2.a_3 emitter) throws Exception {
        emitter.b(object.getUrlShowOrStream());
    }
}
