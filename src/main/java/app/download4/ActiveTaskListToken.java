package app.download4;

import java.util.ArrayList;

import uploads.UploadItem;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass preserves ArrayList<UploadItem> at runtime, avoiding loss through generic erasure.
 */
class ActiveTaskListToken extends TypeToken<ArrayList<UploadItem>> {
    public ActiveTaskListToken() {
    }
}
