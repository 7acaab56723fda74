package app.task;

import org.json.JSONObject;

public class JsonTaskRunner {

    /**
     * Keeps the JSON that a StoreJsonTask stored last.
     */
    public static class TaskConfig {
        private JSONObject storedJson;

        /** The JSON stored last, or null before any. */
        public JSONObject getStoredJson() {
            return storedJson;
        }

        public void storeJson(JSONObject json) {
            this.storedJson = json;
        }
    }
}
