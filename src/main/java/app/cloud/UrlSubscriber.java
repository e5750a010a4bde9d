package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

/**
 * Returns the object's stored show-or-stream URL, so getDirectUrl makes no request of its own.
 */
public final class UrlSubscriber implements ti.b0_2<String> {
    public final CloudServiceObject object;

    public UrlSubscriber(CloudServiceObject object) {
        this.object = object;
    }

    @Override
    public final void e(hj.a_2.a_3 singleEmitter) throws Exception {
        singleEmitter.b(this.object.getUrlShowOrStream());
    }
}
