/*
 * Background loop for pointer sharing. It first sends one request with a body to the grid URL and
 * continues only if that succeeds. Then, about every 100 ms, it asks the Mouse module to check its
 * overlay and sends the current coordinates when they have changed. The UI thread writes mouseX
 * and mouseY through the setters, and stopRunning sets exitflag so the loop ends after its current
 * pass. On exit, cleanup resets the coordinates and interrupts the thread.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.mouse;

import com.oracle.cobrowse.android.sdk.logic.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.Diagnostic;
import com.oracle.cobrowse.android.sdk.logic.modules.diagnostic.DiagnosticEvent;
import com.oracle.cobrowse.android.sdk.logic.monitor.Monitorable;
import com.oracle.cobrowse.android.sdk.logic.networking.NetworkFactory;
import com.oracle.cobrowse.android.sdk.logic.networking.interfaces.NetworkHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MouseThread extends Thread implements Monitorable {

	private NetworkHelper helper;

	private float mouseX = 0;
	/**
	 * Starting at -1 makes the first pass differ even when the mouse is still at (0,0), so an
	 * initial position is sent.
	 */
	private float prevMouseX = -1f;
	private float mouseY = 0;
	private float prevMouseY = -1f;
	private int prevCaretX = 0;
	private int prevCaretY = 0;
	private boolean exitflag = false;
	private ModuleContext moduleContext;
	private Mouse mouseModule;

	public MouseThread(ModuleContext iContext, Mouse module) {
		moduleContext = iContext;
		mouseModule = module;
		helper = NetworkFactory.getNetworkHelper();
	}

	private void cleanup() {
		mouseX = 0;
		mouseY = 0;
		this.interrupt();
	}

	/**
	 * Each coordinate is rounded and zero-padded to four digits and appended to the URL. For
	 * example, 12.7 and 340 give "00130340". Values of 10000 or more produce longer fields.
	 */
	private boolean sendHttp(String urlString) throws IllegalArgumentException {
		NumberFormat nf4 = new DecimalFormat("0000");

		String xString = nf4.format(mouseX);
		String yString = nf4.format(mouseY);

		return helper.getBody(NetworkFactory.RequestBuilder
				.url(urlString + xString + yString).withContext(moduleContext).build()).isSuccessful;
	}

	@Override
	public boolean isRunning() {
		// This is true from construction until stopRunning is called, including before the thread
		// starts.
		return !exitflag;
	}

	@Override
	public void run() {

		Logger.info("MouseThread starts");

		CobrowseSessionParams params = moduleContext.getSessionParams();
		String urlString = params.getGridServer() + params.getPartition()
				+ "/" + Mouse.SERVER_URL;

		// The channel is prefixed with a fixed string to form the last part of the send URL.
		String channelPath = "1234" + params.getChannel();

		// Here we try to connect to server; the loop only runs if it answers.
		Logger.info("Trying to connect to server");
		if (helper.getBody(NetworkFactory.RequestBuilder
				.url(urlString).withContext(moduleContext).withBody().build()).isSuccessful) {

			try {
				while (!exitflag) {
					try {
						try {
							// This posts the overlay check to the UI thread each pass. An
							// interrupted sleep is only logged, and the loop goes on.
							mouseModule.checkRootView();
							Thread.sleep(100);
						} catch (final InterruptedException e) {
							Logger.debug("Sleep exception " + e);
						}

						// Check if mouse or caret has been moved
						boolean sameCaretPos = false;
						boolean sameMousePos = false;
						sameMousePos = (mouseX == prevMouseX && mouseY == prevMouseY);
						if (prevCaretX == 0 && prevCaretY == 0)
							sameCaretPos = true;
						// Because the caret fields are reset to zero on every pass, a request goes
						// out only when the mouse coordinates differ from the previous pass.
						if (!sameMousePos || !sameCaretPos) {
							sendHttp(urlString + channelPath);
						}

						prevMouseX = mouseX;
						prevMouseY = mouseY;
						prevCaretX = 0;
						prevCaretY = 0;

					} catch (final Throwable e) {
						Logger.error("Exception in MouseThread.", e);
					}
				}
			} catch (final Throwable e) {
				Logger.error("Exception in MouseThread.", e);
				Diagnostic.addEvent(
						new DiagnosticEvent("SessionError")
								.addParam("ErrorCode",
										"Exception in MouseThread.").addParam(
										"ErrorMessage", e.getMessage()),
						2);
			}
		}

		Logger.info(".....................................");
		Logger.info("...EXIT MOUSE THREAD ................");
		Logger.info(".....................................");

		cleanup();
	}

	@Override
	public void setMouseX(float x) {
		mouseX = x;
	}

	@Override
	public void setMouseY(float y) {
		mouseY = y;
	}

	@Override
	public void startRunning() {
		exitflag = false;
		// Thread.start throws IllegalThreadStateException on a second call, which
		// Mouse.startMouseSharing catches and logs.
		start();
	}

	@Override
	public void stopRunning() {
		exitflag = true;
	}

}
