/*
 * Background loop that sends the shared pointer position to the grid server. run first requests
 * the channel URL, and only on a 200 response with a body does it poll every 100 ms. Each pass
 * asks the Mouse module to check its root view and sends the coordinates set through setMouseX and
 * setMouseY whenever they differ from the last pass. stopRunning sets the flag that ends the loop,
 * after which cleanup zeroes the coordinates.
 */
package com.oracle.cobrowse.android.sdk.modules.mouse;

import com.oracle.cobrowse.android.sdk.CobrowseNetworkHelper;
import com.oracle.cobrowse.android.sdk.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.monitor.Monitorable;

import java.text.DecimalFormat;

public class MouseThread extends Thread implements Monitorable {
	private float mouseX = 0f;
	/**
	 * Starting at -1 makes the first pass after connecting send even a 0,0 position.
	 */
	private float prevMouseX = -1f;
	private float mouseY = 0f;
	private float prevMouseY = -1f;
	private int caretX = 0;
	private int prevCaretX = 0;
	private int caretY = 0;
	private int prevCaretY = 0;
	private volatile boolean exitflag = false;
	private Mouse mouseModule = null;
	private ModuleContext moduleContext;
	private CobrowseNetworkHelper helper;
	
	public MouseThread(ModuleContext moduleContext, Mouse mouseModule) {
		this.moduleContext = moduleContext;
		this.mouseModule = mouseModule;
		helper = new CobrowseNetworkHelper();
	}

	private void cleanup() {
		this.mouseX = 0f;
		this.mouseY = 0f;
		try {
			this.interrupt();
		} catch (Throwable e) {
			// ignore
		}
	}

	/**
	 * Send http mouse message with the current coordinates
	 * @param serverUrl    server url
	 */
	private boolean sendHttp(String serverUrl) throws Exception {
		// The pattern pads to four digits and rounds to whole numbers, so 12.6 and 3.2 become 0013
		// and 0003, appended as 00130003; values of 10000 or more give more digits.
		DecimalFormat fm = new DecimalFormat("0000");
		String str = fm.format(this.mouseX);
		String stry = fm.format(this.mouseY);

		StringBuffer urlbuff = new StringBuffer();
		urlbuff.append(serverUrl);
		urlbuff.append(str).append(stry);

		helper.init(urlbuff.toString(), moduleContext);
		// Returns true when the response code is anything other than 200.
		return (helper.getResponseCode(moduleContext) != 200);
	}

	/**
	 * Returns the stop flag of the mouse thread
	 */
	public boolean isRunning() {
		return this.exitflag;
	}

	/**
	 * Mouse imitator runnable
	 */
	public void run() {
		Logger.info("MouseThread starts");
		
		CobrowseSessionParams params = moduleContext.getSessionParams();
		String serverUrl = params.getGridServer() + params.getPartition() + "/" + Mouse.SERVER_URL;
		String channel = "1234" + params.getChannel();

		String firstUrl = serverUrl + channel;

		boolean success = false;
		Logger.info("Trying to connect to server");
		helper.init(firstUrl, moduleContext);
		if (helper.getResponseCode(moduleContext) == 200 && helper.getResponse() != null) {
			success = true;
		}

		// if failed then exit
		if (success) {
			try {
				// exitflag is volatile, so stopRunning from another thread is guaranteed
				// to be seen by this loop.
				while (!this.exitflag) {
					try {
						try {
							// check if anything is happens with the root
							// views
							this.mouseModule.checkRootView();
							Thread.sleep(100);
						} catch (InterruptedException e) {
							Logger.debug("Sleep exception " + e);
						}

						boolean somethingHappens = false;

						if ((this.mouseX != this.prevMouseX)
								|| (this.mouseY != this.prevMouseY)
								|| (this.caretX != this.prevCaretX)
								|| (this.caretY != this.prevCaretY)) {
							somethingHappens = true;
						}

						if (somethingHappens) {
							// The previous values are updated after any send that returns, even
							// with a non-200 code. An exception skips the update, so the next pass
							// tries again.
							sendHttp(serverUrl + channel);
						}
						this.prevMouseX = this.mouseX;
						this.prevMouseY = this.mouseY;

						this.prevCaretX = this.caretX;
						this.prevCaretY = this.caretY;

					} catch (Throwable e) {
						Logger.error("Exception in MouseThread.", e);
					}
				}
			} catch (Throwable e) {
				Logger.error("Exception in MouseThread.", e);
			}
		}
		Logger.info(".....................................");
		Logger.info("...EXIT MOUSE THREAD ................");
		Logger.info(".....................................");
		cleanup();
	}

	public void setMouseX(float mouseX) {
		this.mouseX = mouseX;
	}

	public void setMouseY(float mouseY) {
		this.mouseY = mouseY;
	}

	/**
	 * Mark that we are ready to launch this runnable
	 */
	public void startRunning() {
		// A Thread can be started only once, so a stopped MouseThread cannot be run again through
		// this method.
		this.exitflag = false;
		start();
	}

	/**
	 * Stop mouse thread running
	 */
	public void stopRunning() {
		this.exitflag = true;
	}
}
