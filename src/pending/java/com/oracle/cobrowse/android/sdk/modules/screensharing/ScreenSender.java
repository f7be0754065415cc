/*
 * Uploads encoded screen frames to the grid server on one background scheduler thread. send()
 * drops images without a bitmap and queues one FrameSendTask per frame. Each task builds a URL
 * from the fixed server base plus the frame's fields and the shared sequence number, then streams
 * the bytes through the one network helper. A 200 reply is passed to the registered handler, and
 * the first such reply marks the module context connected. After exitThread() the scheduler is
 * gone and send() silently drops frames.
 */
package com.oracle.cobrowse.android.sdk.modules.screensharing;

import com.oracle.cobrowse.android.sdk.CobrowseNetworkHelper;
import com.oracle.cobrowse.android.sdk.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.helpers.ExecutableTask;
import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.helpers.TaskScheduler;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.modules.screensharing.interfaces.ServerNotificationHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Sends encoded screen images to the grid server using a background task scheduler.
 */
public class ScreenSender {

	/**
	 * Carries one frame's encoded bytes and the Image they came from; the Image supplies the URL
	 * fields, the bytes are the request body.
	 */
	private final class FrameSendTask implements ExecutableTask {

		private Image image;
		private byte[] data;

		public FrameSendTask(byte[] data, Image image) {
			this.image = image;
			this.data = data;
		}

		private final void sendFrame() {
            moduleContext.getTimer().start("send");

            // Every field after the one-character partial flag is zero-padded to four digits, so x
            // 12, y 340, a 720x1280 bitmap and sequence 7 append 0012034007201280 0007 with no
            // separators.
            String isPartial = (image.isPartial() ? "1" : "0");
            String xc  = String.format(Locale.US,"%04d", image.getX());
            String yc  = String.format(Locale.US,"%04d", image.getY());
            String w   = String.format(Locale.US,"%04d", image.getBitmap().getWidth());
            String h   = String.format(Locale.US,"%04d", image.getBitmap().getHeight());
            String seq = String.format(Locale.US, "%04d", Util.SEQUENCE);
            final String uri = server + isPartial + xc + yc + w + h + seq;
            
            // The shared helper is initialised with this frame's URL before its output stream is
            // taken, so tasks must not overlap on it.
            helper.setIsSending(true);
            helper.init(uri, moduleContext);

            OutputStream os = helper.getOutputStream();
			try {
				os.write(this.data);
				os.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				try {
					os.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
            // Only a 200 reply reaches the handler, which is where the sequence number and the
            // partial flag are advanced.
            if(helper.getResponseCode(moduleContext) == 200) {
                String answer = helper.getResponse();
                serverResponseHandler.onServerResponse(uri ,answer);
                // first starts true in the constructor and is cleared here, so setConnected runs
                // once per sender.
                if (first) {
                	moduleContext.setConnected();
                	first = false;
                }
            }
            moduleContext.getTimer().end("send");
		}

		@Override
		public void run() {
			sendFrame();
		}

		@Override
		public void stop() {
			helper.shutdown();
		}
	}

	private ModuleContext moduleContext;
    
    private ServerNotificationHandler serverResponseHandler;
    
	private TaskScheduler scheduler;

	private NetworkHelper helper;
	
	/**
	 * Base URL fixed at construction from the session's grid server, partition, grid path and
	 * channel; each task appends the frame fields.
	 */
	final private String server;

	private boolean first;
	
	/**
	 * Each sender owns a new scheduler thread and a new network helper.
	 */
	public ScreenSender(ModuleContext moduleContext) {
		this.moduleContext = moduleContext;
		if (scheduler != null) {
			Logger.info("Interupting old scheduler.");
			scheduler.stopScheduler();
			Logger.info("Old scheduler is interupted.");
		}
		Logger.info("Creating new Task Scheduler (DataSender)");
		this.scheduler = new TaskScheduler("SenderThread");
		this.helper = new CobrowseNetworkHelper();

		this.first = true;
		
		CobrowseSessionParams sessionParams = moduleContext.getSessionParams();
		server = sessionParams.getGridServer() + sessionParams.getPartition() +"/grid.dll?HOST1234" + sessionParams.getChannel();
	}

	/**
	 * Clearing the scheduler makes a second call do nothing and makes later send() calls drop
	 * their frames.
	 */
	public void exitThread() {
		if (scheduler != null) {
			Logger.info("Exiting Data Sender Thread.");
			scheduler.stopScheduler();
			scheduler = null;
			Logger.info("Data Sender Thread has been exited.");
		}
	}
	
	/**
	 * buffer must be the encoding of img; the task runs later on the scheduler thread, not on the
	 * caller's.
	 */
	public void send(byte[] buffer, final Image img) {
		if (img.isNull()) {
			return;
		}
		if (scheduler != null) {
			scheduler.executeTask(new FrameSendTask(buffer, img));
		}
	}

    public void setServerResponseHandler(ServerNotificationHandler handler) {
        serverResponseHandler = handler;
    }
}
