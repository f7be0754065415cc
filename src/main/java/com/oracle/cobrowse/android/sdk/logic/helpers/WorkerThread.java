/*
 * A worker that hands off one task at a time through a single slot. addTask waits until the slot
 * is free and fills it. run waits on waitingLock for a task, runs it under workingLock, then
 * clears the slot and wakes any waiting producers. stopThread clears the running flag, asks the
 * current task to stop and wakes the loop so it can exit.
 */
package com.oracle.cobrowse.android.sdk.logic.helpers;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;

public class WorkerThread extends Thread {

	private volatile ExecutableTask task = null;
	private volatile boolean running = true;
	private final Object waitingLock = new Object();
	private final Object workingLock = new Object();
	
	public WorkerThread(){
		
	}
	
	public void addTask(ExecutableTask runnable){
		synchronized (workingLock) {
			while (task != null && running) {
				try {
					workingLock.wait();
				} catch (InterruptedException e) {
					Logger.printStackTrace(e);
				}
			}
			task = runnable;
			synchronized (waitingLock) {
				waitingLock.notifyAll();
			}
		}
	}

	@Override
	public void run(){

		while (running) {

			synchronized (waitingLock) {
				while (task == null && running) {
					try {
						waitingLock.wait();
					} catch (InterruptedException e) {
						Logger.printStackTrace(e);
					}
				}
			}

			synchronized (workingLock) {
				if (running) {
					try {
						// Any Throwable from the task is logged, so a single failing task does not
						// end the loop.
						task.run();
					} catch (Throwable t) {
						Logger.printStackTrace(t);
					}
				}
				// Cleared even when the run was skipped after a stop, so a blocked addTask can
				// still return.
				task = null;
				workingLock.notifyAll();
			}
		}
	}

	@Override
	public void start(){
		running = true;
		super.start();
	}
	
	public void stopThread(){
		running = false;
		ExecutableTask current = task;
		if(current != null){
			current.stop();
		}
				
		synchronized (waitingLock) {
			waitingLock.notifyAll();
		}
	}
	
	
}
