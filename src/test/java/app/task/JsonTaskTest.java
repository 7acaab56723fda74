/*
 * Tests SendJsonTask, StoreJsonTask and JsonUtil.isSameJson under Robolectric. Each test starts
 * from a registry holding subscribers in groups a and b, which record every callback in heard as
 * "group kind json time". The tasks are given only group a, so any line from b would show a wrong
 * notification. run executes a task and waits for it before draining the main looper.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import registry.SubscriberRegistry;
import subscription.Subscriber;
import util.JsonUtil;

@RunWith(RobolectricTestRunner.class)
public class JsonTaskTest {

    private final List<String> heard = new ArrayList<>();
    private final HashSet<String> onlyA = new HashSet<>(Set.of("a"));

    @Before
    public void setUp () {
        // The registry is a process-wide singleton, so its live list is cleared to keep out
        // subscribers from earlier tests.
        SubscriberRegistry.getInstance().getSubscribers().clear();
        for (String group : new String[] { "a", "b" })
            SubscriberRegistry.getInstance().register(new Subscriber(group, new Subscriber.BusinessGroup() {
                public void onDataReady (String json, long lastExecuteInMillis) { heard.add(group + " ready " + json + " " + lastExecuteInMillis); }
                public void onDataChanged (String json, long lastExecuteInMillis) { heard.add(group + " changed " + json + " " + lastExecuteInMillis); }
            }));
    }

    /**
     * get blocks until the background work is done. Idling the main looper then runs what the task
     * posted to the main thread, so heard is complete when run returns.
     */
    static void run (AsyncJsonTask task) throws Exception {
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendTellsOnlySubscribersInKeyGroups () throws Exception {
        // The value 5 passed as lastExecuteInMillis comes back unchanged as the last field of the
        // line.
        run(new SendJsonTask(new JsonTaskRunner.TaskConfig(), onlyA, new JSONObject("{\"x\":1}"), 5));
        assertEquals(List.of("a ready {\"x\":1} 5"), heard);
    }

    @Test
    public void storeTellsOfChangeOnly () throws Exception {
        JsonTaskRunner.TaskConfig config = new JsonTaskRunner.TaskConfig();
        // Nothing is stored yet, so the first store counts as a change and notifies.
        run(new StoreJsonTask(config, onlyA, new JSONObject("{\"x\":1,\"y\":2}"), 1));
        JSONObject same = new JSONObject("{\"y\":2,\"x\":1}");
        // The same keys in another order bring no notification. The stored object is still not the
        // one passed in.
        run(new StoreJsonTask(config, onlyA, same, 2));
        assertNotSame(same, config.getStoredJson());
        run(new StoreJsonTask(config, onlyA, new JSONObject("{\"x\":2}"), 3));
        // Only the first and third stores notify, each with its own JSON text and time.
        assertEquals(List.of("a changed {\"x\":1,\"y\":2} 1", "a changed {\"x\":2} 3"), heard);
        assertEquals("{\"x\":2}", config.getStoredJson().toString());
    }

    @Test
    public void isSameJsonComparesContent () throws Exception {
        assertTrue(JsonUtil.isSameJson(new JSONObject("{\"a\":{\"b\":[1,{\"c\":2}]},\"d\":null}"),
            new JSONObject("{\"d\":null,\"a\":{\"b\":[1,{\"c\":2}]}}")));
        assertFalse(JsonUtil.isSameJson(new JSONObject("{\"a\":{\"b\":1}}"), new JSONObject("{\"a\":{\"b\":2}}")));
        // Arrays compare by position, so [1,2] differs from [2,1], while object keys may come in
        // any order.
        assertFalse(JsonUtil.isSameJson(new JSONObject("{\"a\":[1,2]}"), new JSONObject("{\"a\":[2,1]}")));
        // A different key count fails at once, before any value is compared.
        assertFalse(JsonUtil.isSameJson(new JSONObject("{\"a\":1}"), new JSONObject("{\"a\":1,\"b\":1}")));
        assertFalse(JsonUtil.isSameJson(new JSONObject(), null));
        assertTrue(JsonUtil.isSameJson(null, null));
    }
}
