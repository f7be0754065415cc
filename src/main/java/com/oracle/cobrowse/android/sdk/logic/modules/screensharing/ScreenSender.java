/*
 * Uploads encoded screen images to the grid server on a dedicated scheduler thread, one task per
 * image. Each task encodes the frame geometry and sequence number into the request URL, posts the
 * bytes, passes successful response bodies to the registered handler and marks the session
 * connected on the first success. It also keeps a moving estimate of upload speed in bytes per
 * second, which networkSpeed() reports once enough sends have been timed.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.screensharing;

import com.oracle.cobrowse.android.sdk.logic.CobrowseSessionParams;
import com.oracle.cobrowse.android.sdk.logic.helpers.ExecutableTask;
import com.oracle.cobrowse.android.sdk.logic.helpers.TaskScheduler;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.logic.modules.screensharing.interfaces.ServerNotificationHandler;
import com.oracle.cobrowse.android.sdk.logic.networking.NetworkFactory;
import com.oracle.cobrowse.android.sdk.logic.networking.interfaces.NetworkHelper;
import com.oracle.cobrowse.android.sdk.logic.networking.primitives.NetworkResponse;

import java.util.Locale;

public class ScreenSender {
    private final class SendTask implements ExecutableTask {
        private Image.Data data;
        private byte[] bytes;

        public SendTask(byte[] bytes, Image.Data data) {
            this.data = data;
            this.bytes = bytes;
        }

        private void sendData() {
            moduleContext.getTimer().start("send");
            long start = System.currentTimeMillis();
            String partial = data.partial ? "1" : "0";
            String x = String.format(Locale.US, "%04d", data.x);
            String y = String.format(Locale.US, "%04d", data.y);
            String width = String.format(Locale.US, "%04d", data.bitmapWidth);
            String height = String.format(Locale.US, "%04d", data.bitmapHeight);
            String seq = String.format(Locale.US, "%04d", Util.SEQUENCE);
            // After the one-digit partial flag each field is zero-padded to at least four digits;
            // partial, x=12, y=340, 800x600 and sequence 7 append 100120340080006000007. Values
            // above 9999 take more digits and shift the fields after them.
            String url = server + partial + x + y + width + height + seq;
            NetworkResponse response = helper.sendBitmap(NetworkFactory.RequestBuilder
                    .url(url)
                    .withContext(moduleContext)
                    .withOutputData(bytes)
                    .withBody()
                    .build());

            // A failed response skips the handler and the connected flag, but the timer and speed
            // update below still run.
            if (response.isSuccessful) {
                String body = response.body;
                serverResponseHandler.onServerResponse(url, body);
                // first is cleared only after a successful response, so failed uploads leave
                // setConnected for a later success.
                if (first) {
                    moduleContext.setConnected();
                    first = false;
                }
            }
            moduleContext.getTimer().end("send");
            long finish = System.currentTimeMillis();
            // Bytes per second for this upload; if start and finish fall in the same millisecond
            // the upload is counted as taking one millisecond.
            double diff = 1.0 * bytes.length * 1000 / Math.max(1L, finish - start);
            // Moves the average a 1/n fraction toward this upload's rate, where n is the timer's
            // run count for "send"; with n=2, an average of 1000 and a rate of 3000 it becomes
            // 2000.
            sendSpeed = sendSpeed + (diff - sendSpeed) / moduleContext.getTimer().getRunCount("send");
        }

        @Override
        public void run() {
            sendData();
        }

        @Override
        public void stop() {
            // Terminates the helper shared by every task of this sender, not only this task's
            // request.
            helper.terminate();
        }
    }

    private double sendSpeed;

    private TaskScheduler scheduler;

    private ModuleContext moduleContext;

    private NetworkHelper helper;

    private boolean first;

    private ServerNotificationHandler serverResponseHandler;

    private final String server;

    public ScreenSender(ModuleContext moduleContext) {
        this.moduleContext = moduleContext;
        if (scheduler != null) {
            Logger.info("Interrupting old scheduler.");
            scheduler.stopScheduler();
            Logger.info("Old scheduler is interupted.");
        }
        Logger.info("Creating new Task Scheduler (DataSender)");
        scheduler = new TaskScheduler("SenderThread");
        helper = NetworkFactory.getNetworkHelper();
        first = true;

        CobrowseSessionParams params = moduleContext.getSessionParams();
        // Built once per sender; each upload appends its geometry suffix to this base.
        server = params.getGridServer() + params.getPartition() + "/grid.dll?HOST1234"
                + params.getChannel();
    }

    public void exitThread() {
        if (scheduler != null) {
            Logger.info("Exiting Data Sender Thread.");
            scheduler.stopScheduler();
            scheduler = null;
            Logger.info("Data Sender Thread has been exited.");
        }
    }

    public double networkSpeed() {
        // Reports 0 until the timer has counted at least five sends.
        return moduleContext.getTimer().getRunCount("send") > 4 ? sendSpeed : 0;
    }

    public void send(byte[] bytes, Image.Data data) {
        if (scheduler != null) {
            // After exitThread() the scheduler is null and images passed here are dropped.
            scheduler.executeTask(new SendTask(bytes, data));
        }
    }

    public void setServerResponseHandler(ServerNotificationHandler serverResponseHandler) {
        this.serverResponseHandler = serverResponseHandler;
    }
}
