package app.download4;

import java.util.ArrayList;

import records.TaskRecord;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps ArrayList<TaskRecord> readable at runtime despite generic type erasure.
 */
class PendingTaskListToken extends TypeToken<ArrayList<TaskRecord>> {
    public PendingTaskListToken() {
    }
}
