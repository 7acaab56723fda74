/*
 * Keeps one process-wide list of subscribers in the order they were registered. getSubscribers
 * returns the live list itself, so the tests can clear it between runs.
 */
package registry;

import java.util.ArrayList;
import java.util.List;

import subscription.Subscriber;

public class SubscriberRegistry {
    private static final SubscriberRegistry INSTANCE = new SubscriberRegistry();

    private final List<Subscriber> subscribers = new ArrayList<>();

    public static SubscriberRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public List<Subscriber> getSubscribers() {
        return subscribers;
    }
}
