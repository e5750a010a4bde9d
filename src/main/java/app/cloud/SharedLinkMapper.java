/*
 * Serves two roles over one stored value. As a Function, it writes a share link's web URL into the
 * stored CloudServiceObject and returns that same object. As a Predicate, it matches objects whose
 * name equals the stored String, ignoring case. Each method casts the value, so it must fit the
 * role used.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.onedrive.PermissionSharedLink;

import java.io.Serializable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class SharedLinkMapper implements Predicate, Function {

    public final Serializable value;

    public SharedLinkMapper(Serializable value) {
        this.value = value;
    }

    @Override
    public Object apply(Object o) throws Exception {
        PermissionSharedLink sharedLink = (PermissionSharedLink) o;
        String shareUrl = sharedLink.getLink().getWebUrl();
        ((CloudServiceObject) value).setUrlWebFile(shareUrl);
        return ((CloudServiceObject) value);
    }

    @Override
    public boolean test(Object o) throws Exception {
        CloudServiceObject cloudServiceObject = (CloudServiceObject) o;
        return cloudServiceObject.getName().equalsIgnoreCase((String) value);
    }
}
