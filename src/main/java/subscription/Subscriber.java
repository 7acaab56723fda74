/*
 * Pairs a key group name with the caller's BusinessGroup callback, both fixed at construction.
 * Subscribers are kept in SubscriberRegistry. The tests expect a JSON task to call back only the
 * subscribers whose group is in its key group set.
 */
package subscription;

/**
 * A caller's callback, registered for one key group.
 */
public class Subscriber {
    private final String keyGroup;
    private final BusinessGroup businessGroup;

    public Subscriber(String keyGroup, BusinessGroup businessGroup) {
        this.keyGroup = keyGroup;
        this.businessGroup = businessGroup;
    }

    public String getKeyGroup() {
        return keyGroup;
    }

    public BusinessGroup getBusinessGroup() {
        return businessGroup;
    }

    /**
     * Implemented by the caller.
     */
    public interface BusinessGroup {
        /**
         * Receives the JSON as text, together with the lastExecuteInMillis the task was built
         * with.
         */
        void onDataReady(String json, long lastExecuteInMillis);

        void onDataChanged(String json, long lastExecuteInMillis);
    }
}
