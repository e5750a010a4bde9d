package app.storage;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import uploads.UploadItem;

/**
 * Keeps ArrayList<UploadItem> past erasure so Gson reads typed upload tasks.
 */
class UploadTaskListTypeToken extends TypeToken<ArrayList<UploadItem>> {
}
