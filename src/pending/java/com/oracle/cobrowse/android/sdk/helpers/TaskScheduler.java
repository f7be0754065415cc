/*
 * Runs tasks one at a time on its own named daemon WorkerThread, handing each task to it. Being a
 * daemon, the thread does not keep the process alive.
 */
package com.oracle.cobrowse.android.sdk.helpers;

public class TaskScheduler {
	private WorkerThread workerThread;

	private static int id;
	
	public TaskScheduler(String name) {
		workerThread = new WorkerThread();
		// The static counter makes each thread name unique, for example "x-1", then "x-2".
		workerThread.setName(name + "-" + ++id);
		workerThread.setDaemon(true);
		workerThread.start();
	}
	
	public boolean executeTask(ExecutableTask task) {
		// Blocks until the worker's single task slot is free. The result is always true.
		workerThread.addTask(task);
		return true;
	}
	
	public void stopScheduler() {
		workerThread.stopThread();
	}
}
