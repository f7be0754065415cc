/*
 * An event bus that delivers each event to the subscribers registered for that event's exact type,
 * running each handler on that subscriber's executor. Events dispatched before drainPending is
 * called wait in a queue. drainPending then replays them in arrival order and switches the bus to
 * direct delivery. The type map is guarded by the instance lock, and each per-type subscriber map
 * is a ConcurrentHashMap, so lookups can be iterated outside the lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements EventBusInterface, EventBusRegistry {

    private final Map<Class<?>, ConcurrentHashMap<EventSubscriber<Object>, Executor>> subscribersByType = new HashMap();
    /**
     * Non-null until the first drainPending, which marks the start of direct delivery.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque();
    private final Executor callbackExecutor;

    EventBus(Executor executor) {
        this.callbackExecutor = executor;
    }

    private synchronized Set<Map.Entry<EventSubscriber<Object>, Executor>> getSubscribers(Event<?> event) {
        Map<EventSubscriber<Object>, Executor> map;
        map = this.subscribersByType.get(event.getType());
        return map == null ? Collections.emptySet() : map.entrySet();
    }

    @Override
    public synchronized <T> void subscribe(Class<T> cls, Executor executor, EventSubscriber<? super T> eventSubscriber) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventSubscriber);
        Preconditions.checkNotNull(executor);
        if (!this.subscribersByType.containsKey(cls)) {
            this.subscribersByType.put(cls, new ConcurrentHashMap<>());
        }
        // Registering the same subscriber again for a type replaces its executor instead of adding
        // a second entry.
        this.subscribersByType.get(cls).put((EventSubscriber<Object>) eventSubscriber, executor);
    }

    @Override
    public <T> void subscribeDefault(Class<T> cls, EventSubscriber<? super T> eventSubscriber) {
        subscribe(cls, this.callbackExecutor, eventSubscriber);
    }

    /**
     * Takes the queue under the lock and replays it outside. Later calls find null and do nothing.
     * Events dispatched meanwhile go straight to subscribers and may arrive before queued ones.
     */
    void drainPending() {
        Queue<Event<?>> queue;
        synchronized (this) {
            queue = this.pendingEvents;
            if (queue != null) {
                this.pendingEvents = null;
            } else {
                queue = null;
            }
        }
        if (queue != null) {
            Iterator<Event<?>> it = queue.iterator();
            while (it.hasNext()) {
                dispatch(it.next());
            }
        }
    }

    public void dispatch(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            Queue<Event<?>> queue = this.pendingEvents;
            if (queue != null) {
                queue.add(event);
                return;
            }
        }
        // Subscribers are found by exact event type only. Each handler is submitted to that
        // subscriber's executor.
        for (Map.Entry<EventSubscriber<Object>, Executor> entry : getSubscribers(event)) {
            entry.getValue().execute(() -> ((EventSubscriber) entry.getKey()).handle(event));
        }
    }
}
