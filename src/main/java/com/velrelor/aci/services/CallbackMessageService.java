/*
 * Runs a background thread that drains a queue of callback arrays kept behind a native handle and
 * hands each entry to the Worker looper. Producers call push or one of its aliases, which enqueue
 * and signal the condition under the lock. The drain thread waits on that same condition, reads
 * the front entry, resolves a static method from its first two slots and posts the call to Worker.
 * The constructor starts the thread at once; stop or destroy end it.
 */
package com.velrelor.aci.services;

import com.velrelor.aios.aci.AiosController;
import com.velrelor.bridge.CAiosController;

import java.lang.reflect.Method;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CallbackMessageService {
    final Lock lock = new ReentrantLock();
    private Thread thread;
    private volatile boolean running;
    public static CallbackMessageService instance;
    /**
     * Native queue handle; 0 means no queue, and then enqueue, peek, pop and getObjectCount do
     * nothing (count 0, peek null).
     */
    private long queueHandle;
    final Condition condition = lock.newCondition();

    static {
        // The native queue methods below need this library loaded before the first instance is
        // built.
        System.loadLibrary("aioscontrol");
    }

    public CallbackMessageService() {
        instance = this;
        initQueue();
        System.out.println("CallbackMessageService::onCreate");
        // The thread has to exist before the start() call below, which launches it; it loops until
        // running turns false.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning()) {
                    drainCallbacks(CallbackMessageService.this);
                }
            }
        });
        start();
    }

    static void drainCallbacks(CallbackMessageService callbackMessageService) {
        callbackMessageService.processCallbacks();
    }

    public static CallbackMessageService getInstance() {
        if (instance == null) instance = new CallbackMessageService();
        return instance;
    }

    // Waits for a queued callback and dispatches it to the worker thread
    private void processCallbacks() {
        lock.lock();
        try {
            // await releases the lock so push can enqueue and signal. The loop re-checks because a
            // wake-up may come from stop() rather than from a new entry.
            while (isRunning() && getObjectCount() == 0) {
                condition.await();
            }
            if (isRunning()) {
                try {
                    // getMethod looks for a public method with one parameter of the array's
                    // runtime type (Object[] for a plain new Object[]). invoke passes null as the
                    // receiver, so that method must be static.
                    final Object[] objects = peek();
                    final Class cls = (Class) objects[0];
                    final Method method = cls.getMethod((String) objects[1], new Class[]{objects.getClass()});
                    // The call runs on the Worker looper after this lock is released, so a slow
                    // handler does not block producers. If Worker has not been started, post drops
                    // the call.
                    Worker.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                method.invoke(null, new Object[]{objects});
                            } catch (Throwable e) {
                                CAiosController.log("CallbackMessageService - clsMethod.invoke exception: %s", AiosController.LogLevel.DEBUG, e);
                            }
                        }
                    });
                } catch (Throwable e) {
                    CAiosController.log("CallbackMessageService - processCallbacks: exception: %s", AiosController.LogLevel.DEBUG, e);
                } finally {
                    // Popping in finally removes the entry even when the class or method lookup
                    // failed, so a malformed entry is not retried forever.
                    pop();
                }
            }
        } catch (Throwable e) {
            CAiosController.log("CallbackMessageService - processCallbacks: exception: %s", AiosController.LogLevel.DEBUG, e);
        } finally {
            lock.unlock();
        }
    }

    public void enqueue(Object[] objects) {
        if (queueHandle != 0)
            addObjects(queueHandle, objects);
    }

    /**
     * Because the lock is reentrant, stop() can call this while it already holds the lock.
     */
    public void clear() {
        lock.lock();
        releaseQueue();
        lock.unlock();
    }

    public void releaseQueue() {
        if (queueHandle != 0)
            deleteObjectsQueue(queueHandle);
        queueHandle = 0;
    }

    public void destroy() {
        System.out.println("CallbackMessageService::onDestroy");
        stop();
        thread = null;
        // After destroy, getInstance builds a new service with a fresh queue and thread.
        instance = null;
    }

    public int getObjectCount() {
        if (queueHandle != 0)
            return getNUmberOfObjects(queueHandle);
        return 0;
    }

    public void initQueue() {
        if (queueHandle == 0)
            queueHandle = initializeObjectsQueue();
    }

    public boolean isRunning() {
        return running;
    }

    public Object[] peek() {
        if (queueHandle != 0)
            return peekObjects(queueHandle);
        return null;
    }

    private native int getNUmberOfObjects(long queueHandle);

    private native long initializeObjectsQueue();

    private native void addObjects(long queueHandle, Object[] objects);

    private native void popObjects(long queueHandle);

    private native Object[] peekObjects(long queueHandle);

    private native void deleteObjectsQueue(long queueHandle);

    public void pop() {
        if (queueHandle != 0)
            popObjects(queueHandle);
    }

    /**
     * The running service, or null before one is created or after destroy(); unlike getInstance,
     * it creates none, so native events arriving then are dropped.
     */
    public static CallbackMessageService getRunningInstance() {
        return instance;
    }

    /** Queues a callback: [0] handler class, [1] its static method name, then the payload. */
    public void postCallback(Object[] objects) {
        push(objects);
    }

    public void post(Object[] objects) {
        push(objects);
    }

    public void postMessage(Object[] objects) {
        push(objects);
    }

    public void queueCallback(Object[] objects) {
        push(objects);
    }

    public void sendMessage(Object[] objects) {
        push(objects);
    }

    /**
     * The drain thread holds this lock between its count check and await, so a signal sent here
     * cannot fall into that gap and be missed.
     */
    public void push(Object[] objects) {
        lock.lock();
        try {
            enqueue(objects);
            condition.signal();
        } catch (Throwable e) {
            CAiosController.log("CallbackMessageService - processCallbacks: exception: %s", AiosController.LogLevel.DEBUG, e);
        } finally {
            lock.unlock();
        }
    }

    public void start() {
        if (isRunning()) return;
        running = true;
        initQueue();
        thread.start();
    }

    public void stop() {
        if (isRunning()) {
            lock.lock();
            try {
                running = false;
                try {
                    condition.signal();
                } catch (Throwable e) {
                    CAiosController.log("CallbackMessageService - stop: exception in signal: %s", AiosController.LogLevel.DEBUG, e);
                }
                // Freeing the queue while holding the lock keeps the drain thread from peeking at
                // it during release.
                clear();
            } catch (Throwable e) {
                CAiosController.log("CallbackMessageService - stop: exception in join: %s", AiosController.LogLevel.DEBUG, e);
            } finally {
                lock.unlock();
            }
            // join runs outside the lock, because the drain thread must get the lock back to
            // return from await and leave its loop.
            try {
                thread.join();
            } catch (Throwable e) {
                CAiosController.log("CallbackMessageService - stop: exception in join: %s", AiosController.LogLevel.DEBUG, e);
            }

        }
    }
}
