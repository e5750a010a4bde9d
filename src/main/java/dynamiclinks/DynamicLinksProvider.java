package dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import linkbuilder.DynamicLinkBuilder;

/**
 * Makes share-link builders and reads the deep link an app-opening intent carries.
 */
public final class DynamicLinksProvider {
    public static DynamicLinksProvider instance;

    public static synchronized DynamicLinksProvider getInstance() {
        if (instance == null) {
            instance = new DynamicLinksProvider();
        }
        return instance;
    }

    public final DynamicLinkBuilder createDynamicLink() {
        return new DynamicLinkBuilder();
    }

    /**
     * The deep link in the intent's data: the "link" parameter of a share link
     * (https://host/?link=...&apn=...), or the data itself when it is already the deep link.
     * Succeeds with null when the intent carries no http(s) link.
     */
    public final Task<Uri> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.getScheme() == null
                || !(data.getScheme().equalsIgnoreCase("https") || data.getScheme().equalsIgnoreCase("http"))) {
            return Tasks.forResult(null);
        }
        try {
            String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
            return Tasks.forResult(link != null ? Uri.parse(link) : data);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
