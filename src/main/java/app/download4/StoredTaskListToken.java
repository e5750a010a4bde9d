package app.download4;

import java.util.ArrayList;

import uploads.UploadItem;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass keeps the ArrayList<UploadItem> type argument available at runtime.
 */
class StoredTaskListToken extends TypeToken<ArrayList<UploadItem>> {
    public StoredTaskListToken() {
    }
}
