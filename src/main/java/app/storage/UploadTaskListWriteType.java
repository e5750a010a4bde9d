package app.storage;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import uploads.UploadItem;

/**
 * Keeps ArrayList<UploadItem> past erasure so Gson writes the task list.
 */
class UploadTaskListWriteType extends TypeToken<ArrayList<UploadItem>> {
}
