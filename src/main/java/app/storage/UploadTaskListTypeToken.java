package app.storage;

import java.util.ArrayList;

import reflection.GenericType;
import uploads.UploadTask;

/**
 * Keeps ArrayList<UploadTask> past erasure so Gson reads typed upload tasks.
 */
class UploadTaskListTypeToken extends GenericType<ArrayList<UploadTask>> {
}
