package app.storage;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import uploads.UploadTask;

/**
 * Keeps ArrayList<UploadTask> past erasure so Gson reads typed upload tasks.
 */
class UploadTaskListTypeToken extends TypeToken<ArrayList<UploadTask>> {
}
