// Stand-in for the native speaker library (libaioscontrol): its queue of callbacks to Java.
package com.velrelor.testing.shadows;

import com.velrelor.aci.services.CallbackMessageService;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The native callback queue of CallbackMessageService, kept in Java: entries are added by the
 * handlers (as the library does), read with peek and removed with pop by the service's thread.
 */
@Implements(value = CallbackMessageService.class, isInAndroidSdk = false)
public class ShadowCallbackMessageService {
    private static final Map<Long, ArrayDeque<Object[]>> queues = new HashMap<>();
    private static long nextHandle = 1;

    @Implementation
    protected long initializeObjectsQueue() {
        synchronized (queues) {
            long handle = nextHandle++;
            queues.put(handle, new ArrayDeque<Object[]>());
            return handle;
        }
    }

    @Implementation
    protected void addObjects(long handle, Object[] objects) {
        synchronized (queues) {
            ArrayDeque<Object[]> queue = queues.get(handle);
            if (queue != null) queue.addLast(objects);
        }
    }

    @Implementation
    protected int getNUmberOfObjects(long handle) {
        synchronized (queues) {
            ArrayDeque<Object[]> queue = queues.get(handle);
            return queue != null ? queue.size() : 0;
        }
    }

    @Implementation
    protected Object[] peekObjects(long handle) {
        synchronized (queues) {
            ArrayDeque<Object[]> queue = queues.get(handle);
            return queue != null ? queue.peekFirst() : null;
        }
    }

    @Implementation
    protected void popObjects(long handle) {
        synchronized (queues) {
            ArrayDeque<Object[]> queue = queues.get(handle);
            if (queue != null) queue.pollFirst();
        }
    }

    @Implementation
    protected void deleteObjectsQueue(long handle) {
        synchronized (queues) {
            queues.remove(handle);
        }
    }

    /** The callbacks queued and not yet taken by the service's thread (a test host waits for them). */
    public static int pending() {
        synchronized (queues) {
            int count = 0;
            for (ArrayDeque<Object[]> queue : queues.values()) count += queue.size();
            return count;
        }
    }

    @Resetter
    public static void reset() {
        CallbackMessageService service = CallbackMessageService.instance;
        if (service != null) service.destroy();
        synchronized (queues) {
            queues.clear();
        }
    }
}
