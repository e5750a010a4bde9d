package app.storage;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import app.download.UploadTask;

/**
 * Keeps ArrayList<UploadTask> past erasure so Gson reads typed upload tasks.
 */
class UploadTaskListTypeToken extends TypeToken<ArrayList<UploadTask>> {
}
