/*
 * Runs submitted tasks one at a time on a daemon worker thread. A separate handler thread carries
 * out the shutdown of both threads asynchronously.
 */
package com.oracle.cobrowse.android.sdk.logic.helpers;

import android.os.Handler;
import android.os.HandlerThread;

public class TaskScheduler {

	private HandlerThread handlerThread;
	private Handler handler;
	private final WorkerThread workerThread;
	private static int id = 0;
	
	public TaskScheduler(String threadName) {
		handlerThread = new HandlerThread("TaskScheduler");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		
		//start worker thread
		workerThread = new WorkerThread();
		// The static counter is shared by all schedulers, so a first scheduler named "net" gets
		// worker "net-1" and the next one "net-2".
		workerThread.setName(threadName + "-" + ++id);
		workerThread.setDaemon(true);
		
		workerThread.start();
	}
	
	/**
	 * Blocks the caller while the worker still holds an earlier task.
	 */
	public void executeTask(ExecutableTask task){
		workerThread.addTask(task);
	}
	
	/**
	 * Returns at once; stopping the worker and quitting the handler thread happen later, on the
	 * handler thread.
	 */
	public void stopScheduler(){
		handler.post(new Runnable() {
			
			@Override
			public void run() {				
				workerThread.stopThread();
				handlerThread.quitSafely();
			}
		});
	}
	
	
}
