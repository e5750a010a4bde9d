package app.download4;

import java.util.ArrayList;

import records.TaskRecord;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass keeps the ArrayList<TaskRecord> type argument available at runtime.
 */
class StoredTaskListToken extends TypeToken<ArrayList<TaskRecord>> {
    public StoredTaskListToken() {
    }
}
