/*
 * Serializes the task's JSON to a string in doInBackground and, in onPostExecute, passes that
 * string with lastExecuteInMillis to onDataReady on the business group of each registered
 * subscriber whose key group is in keyGroupSet, then runs the inherited post-execute step.
 */
package app.task;

import java.util.HashSet;

import org.json.JSONObject;

import subscription.Subscriber;
import registry.SubscriberRegistry;

public class SendJsonTask extends AsyncJsonTask {
    public SendJsonTask(JsonTaskRunner.TaskConfig taskConfig, HashSet<String> keyGroupSet, JSONObject json, long lastExecuteInMillis) {
        super(taskConfig, keyGroupSet, json, lastExecuteInMillis);
    }

    private void dispatchToSubscribers(String result) {
        SubscriberRegistry registry = SubscriberRegistry.getInstance();
        // With no registry instance, no subscriber is notified, but the inherited post-execute
        // step still runs.
        if (registry != null) {
            for (Subscriber sub : registry.getSubscribers()) {
                if (this.keyGroupSet.contains(sub.getKeyGroup())) {
                    sub.getBusinessGroup().onDataReady(result, this.lastExecuteInMillis);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        this.dispatchToSubscribers(result);
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Object... params) {
        return this.json.toString();
    }
}
