package linkbuilder;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import dynamiclinks.ShortLinkResult;

/**
 * Collects the parameters of a link to share. The full link goes in under "dynamicLink".
 */
public final class DynamicLinkBuilder {
    public final Bundle parameters = new Bundle();

    /**
     * No link-shortening service is reachable from the app, so the task succeeds with the full
     * "dynamicLink" link itself. It fails with IllegalArgumentException when that link is missing
     * or is not an http(s) link.
     */
    public final Task<ShortLinkResult> buildShortLink() {
        Uri link = parameters.getParcelable("dynamicLink");
        if (link == null) {
            return Tasks.forException(new IllegalArgumentException("No dynamicLink parameter set"));
        }
        String scheme = link.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return Tasks.forException(new IllegalArgumentException("Not an http(s) link: " + link));
        }
        return Tasks.forResult(new ShortLinkResult(link));
    }
}
