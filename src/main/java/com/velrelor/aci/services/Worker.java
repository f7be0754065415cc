/*
 * Runs one background looper thread and exposes its Handler. startWorker creates the thread once,
 * run publishes the Handler when the loop is ready, post queues runnables onto it, and stopWorker
 * quits the loop. Until the Handler is published, and after a stop, post silently drops runnables.
 */
package com.velrelor.aci.services;

import android.os.Handler;
import android.os.Looper;

public class Worker extends Thread {
    private static volatile Handler handler;
    private static Worker instance;

    public static synchronized void startWorker() {
        if (instance == null) {
            instance = new Worker();
            instance.start();
        }
    }

    public static void post(Runnable runnable) {
        Handler current = handler;
        if (current != null) {
            current.post(runnable);
        }
    }

    public static synchronized void stopWorker() {
        Handler current = handler;
        if (current != null) {
            current.getLooper().quit();
        }
        instance = null;
        handler = null;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("AudioController:Worker");
        Looper.prepare();
        // This block shares the monitor of startWorker and stopWorker, so if stopWorker ran first,
        // this thread ends without publishing a Handler.
        synchronized (Worker.class) {
            if (instance != this) {
                return;
            }
            handler = new Handler();
        }
        Looper.loop();
    }
}
