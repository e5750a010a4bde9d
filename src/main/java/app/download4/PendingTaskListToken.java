package app.download4;

import java.util.ArrayList;

import uploads.UploadItem;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps ArrayList<UploadItem> readable at runtime despite generic type erasure.
 */
class PendingTaskListToken extends TypeToken<ArrayList<UploadItem>> {
    public PendingTaskListToken() {
    }
}
