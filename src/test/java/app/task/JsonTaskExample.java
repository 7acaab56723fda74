/*
 * Registers subscribers in the groups profile and orders. It then runs four tasks in order, all
 * for the profile group and all sharing one TaskConfig, printing each task's JSON and the
 * notifications it brings.
 */
package app.task;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import registry.SubscriberRegistry;
import subscription.Subscriber;

/**
 * Example: registers two subscribers in different key groups, runs a SendJsonTask, a StoreJsonTask
 * twice with -Djson and once with -Dchanged (see README), and prints each notification.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonTaskExample {

    @Test
    public void run () throws Exception {
        JSONObject json = new JSONObject(System.getProperty("json", "{\"a\":1}"));
        JSONObject changed = new JSONObject(System.getProperty("changed", "{\"a\":2}"));
        // The singleton registry is not cleared here, so subscribers registered earlier in the
        // same process would hear these tasks too.
        for (String group : new String[] { "profile", "orders" })
            SubscriberRegistry.getInstance().register(new Subscriber(group, new Subscriber.BusinessGroup() {
                public void onDataReady (String text, long lastExecuteInMillis) { System.out.println(group + " onDataReady " + text); }
                public void onDataChanged (String text, long lastExecuteInMillis) { System.out.println(group + " onDataChanged " + text); }
            }));
        HashSet<String> profile = new HashSet<>(Set.of("profile"));
        JsonTaskRunner.TaskConfig config = new JsonTaskRunner.TaskConfig();
        // Only the StoreJsonTasks compare with the stored JSON. The third stores a copy with equal
        // content, which per JsonTaskTest brings no notification, while the first store and the
        // changed JSON should.
        AsyncJsonTask[] tasks = {
            new SendJsonTask(config, profile, json, 0),
            new StoreJsonTask(config, profile, json, 1),
            new StoreJsonTask(config, profile, new JSONObject(json.toString()), 2),
            new StoreJsonTask(config, profile, changed, 3)
        };
        for (AsyncJsonTask task : tasks) {
            System.out.println(task.getClass().getSimpleName() + " " + task.json);
            // JsonTaskTest.run waits for each task and drains the main looper, so a task's
            // notifications print before the next task starts.
            JsonTaskTest.run(task);
        }
    }
}
