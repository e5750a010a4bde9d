package app.download4;

import java.util.ArrayList;

import records.TaskRecord;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass preserves ArrayList<TaskRecord> at runtime, avoiding loss through generic erasure.
 */
class ActiveTaskListToken extends TypeToken<ArrayList<TaskRecord>> {
    public ActiveTaskListToken() {
    }
}
