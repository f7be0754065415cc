/*
 * Runs tasks on a thread one at a time through a single task slot. addTask fills the slot, waiting
 * under workingLock until it is empty, and then wakes run through waitingLock. run executes the
 * task, clears the slot and notifies one waiting adder. stopThread clears running, calls stop on
 * any current task and wakes the thread so the loop can exit.
 */
package com.oracle.cobrowse.android.sdk.helpers;

public class WorkerThread extends Thread {
	private volatile ExecutableTask task = null;
	private volatile boolean running = true;

	private Object waitingLock = new Object();
	private Object workingLock = new Object();

	public void addTask(ExecutableTask task) {
		synchronized (workingLock) {
			while (this.task != null) {
				try {
					workingLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			this.task = task;

			synchronized (waitingLock) {
				waitingLock.notifyAll();
			}
		}
	}

	@Override
	public void run() {
		while (running) {
			synchronized (waitingLock) {
				// The running check lets stopThread end this wait. Interrupts are printed and the
				// wait continues.
				while (task == null && running) {
					try {
						waitingLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			synchronized (workingLock) {
				// After a stop, a queued task is not run.
				if (running) {
					try {
						task.run();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					this.task = null;
					workingLock.notify();
				}
			}
		}
	}

	@Override
	public void start() {
		running = true;
		super.start();
	}

	public void stopThread() {
		running = false;

		ExecutableTask currentTask = task;
		if (currentTask != null) {
			currentTask.stop();
		}

		synchronized (waitingLock) {
			waitingLock.notifyAll();
		}
	}
}
