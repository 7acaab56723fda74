/*
 * Stores the task's JSON through taskConfig only when it differs from the stored copy, then sends
 * it to onDataChanged on subscribers whose key group is in keyGroupSet. For unchanged JSON,
 * doInBackground returns null and onPostExecute skips the dispatch, but the inherited post-execute
 * step runs either way.
 */
package app.task;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import subscription.Subscriber;
import registry.SubscriberRegistry;
import util.JsonUtil;

public class StoreJsonTask extends AsyncJsonTask {

    public StoreJsonTask(JsonTaskRunner.TaskConfig taskConfig, HashSet<String> keyGroupSet, JSONObject json, long lastExecuteInMillis) {
        super(taskConfig, keyGroupSet, json, lastExecuteInMillis);
    }

    private void dispatchToSubscribers(String result) {
        SubscriberRegistry registry = SubscriberRegistry.getInstance();
        if (registry != null) {
            for (Subscriber sub : registry.getSubscribers()) {
                if (this.keyGroupSet.contains(sub.getKeyGroup())) {
                    sub.getBusinessGroup().onDataChanged(result, this.lastExecuteInMillis);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // TextUtils.isEmpty treats null and an empty string alike, so the null returned for
        // unchanged JSON suppresses the change notification.
        if (!TextUtils.isEmpty(result)) {
            this.dispatchToSubscribers(result);
        }

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Nothing to store or dispatch when the stored JSON is unchanged
        if (JsonUtil.isSameJson(this.json, taskConfig.getStoredJson())) {
            return null;
        } else {
            // Storing comes before the string is returned, so subscribers are only told of JSON
            // that has already been handed to taskConfig.
            taskConfig.storeJson(this.json);
            return this.json.toString();
        }
    }
}
