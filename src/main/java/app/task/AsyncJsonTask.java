package app.task;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Base of the JSON tasks: holds the task config, the key groups to notify, the JSON and the time
 * of the last execution.
 */
public abstract class AsyncJsonTask extends AsyncTask<Object, Void, String> {
    protected final JsonTaskRunner.TaskConfig taskConfig;
    protected final HashSet<String> keyGroupSet;
    protected final JSONObject json;
    protected final long lastExecuteInMillis;

    public AsyncJsonTask(JsonTaskRunner.TaskConfig taskConfig, HashSet<String> keyGroupSet, JSONObject json, long lastExecuteInMillis) {
        this.taskConfig = taskConfig;
        this.keyGroupSet = keyGroupSet;
        this.json = json;
        this.lastExecuteInMillis = lastExecuteInMillis;
    }
}
