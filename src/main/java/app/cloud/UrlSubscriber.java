/*
 * On each subscription, emits the show-or-stream URL stored on the object at that moment, with no
 * request. If that URL is null, RxJava signals an error instead of a value.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class UrlSubscriber implements SingleOnSubscribe<String> {
    public final CloudServiceObject object;

    public UrlSubscriber(CloudServiceObject object) {
        this.object = object;
    }

    @Override
    public final void subscribe(SingleEmitter<String> singleEmitter) throws Exception {
        singleEmitter.onSuccess(this.object.getUrlShowOrStream());
    }
}
