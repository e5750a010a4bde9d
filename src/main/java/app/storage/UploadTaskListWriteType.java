package app.storage;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import app.download.UploadTask;

/**
 * Keeps ArrayList<UploadTask> past erasure so Gson writes the task list.
 */
class UploadTaskListWriteType extends TypeToken<ArrayList<UploadTask>> {
}
