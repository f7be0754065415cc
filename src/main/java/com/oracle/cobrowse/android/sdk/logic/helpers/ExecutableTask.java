/*
 * A Runnable that can also be asked to stop while it runs.
 */
package com.oracle.cobrowse.android.sdk.logic.helpers;

public interface ExecutableTask extends Runnable {
	public void stop();
}
