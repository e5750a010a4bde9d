package app.storage;

import java.util.ArrayList;

import reflection.GenericType;
import uploads.UploadTask;

/**
 * Keeps ArrayList<UploadTask> past erasure so Gson writes the task list.
 */
class UploadTaskListWriteType extends GenericType<ArrayList<UploadTask>> {
}
