/*
 * Runs an automated, repeated speaker-discovery test and records how long it takes. The listener's
 * bind logs each visible player, counts it, and publishes the count through setSpeakersFound.
 * restartDiscovery compares that count with the expected total from AppPreferences, copies logs,
 * then either stops and uploads logs, ends the run, or kills the process so an alarm relaunches
 * the app for the next iteration. The iteration counter lives in AppPreferences, so it survives
 * each kill, while the static fields here start fresh in every process; logColdStart should run
 * before players arrive so that elapsed times are measured from it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.text.format.DateFormat;

import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.LogUploadObserver;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Service;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

public class DiscoveryTest
{

    /**
     * Visible players counted by the listener in this process; the delayed restart check compares
     * it with the expected speaker total.
     */
    private static int speakersFound;
    /**
     * Set to true by restartDiscovery and promptAfterDelay and only read through isRestartPending;
     * it starts false in each new process.
     */
    private static boolean restartPending;
    /**
     * The last intent handed to AlarmManager, kept so cancelRestartAlarm can withdraw it; it stays
     * null until scheduleRestartAlarm runs.
     */
    private static PendingIntent restartIntent;
    /**
     * Wall-clock millis set by logColdStart; bind subtracts it from the current time to get
     * discovery time in seconds.
     */
    public static long discoveryStartTime;

    static int getSpeakersFound()
    {
        return speakersFound;
    }
    static void setSpeakersFound(int found)
    {
      speakersFound = found;
    }

    /**
     * Process-wide listener whose bind runs per player event; getCount reports the numeric value
     * of ConfigEventType.PLAYER_ADD, not a count of items.
     */
    public static DeviceDetector discoveryListener = new DeviceDetector()
    {
        @Override
        public int getCount()
        {
            return ConfigEventType.PLAYER_ADD.getValue();
        }
        @Override
        public int getPosition()
        {
            return 0;
        }
        @Override
        public boolean isExpandable()
        {
            return false;
        }

        // Running total across all bind calls on this one listener instance; it is not reset here
        // and goes back to 0 only when the process restarts.
        public int displayedCount ;
          
        @Override
        public String getName()
        {
            return "DiscoveryTest:Logs";
        }

        @Override
        public void bind(int playerId, ConfigEventType etype)
        {
            {
                long currentTime = System.currentTimeMillis();
                // Seconds with a fraction for the "[%.3f]" prefix, e.g. 1700000000123 ms becomes
                // 1700000000.123.
                double currentUtc = ((double) currentTime) / 1000.0D;
                DevicePlayer dPlayer = PlayerManager.getPlayerById(playerId);
                AiosDeviceHandle aiosDeviceHandle = GroupRegistry.getPlayerById(playerId);

                Locale localeUS = Locale.US;
                Object[] objArrCanMirror;
                // Players unknown to PlayerManager, or with a hidden handle, are skipped entirely:
                // they are not logged and do not raise the count.
                if(dPlayer != null && ((aiosDeviceHandle == null || !aiosDeviceHandle.isHidden())))
                {
                    displayedCount += 1 ;

                    objArrCanMirror = new Object[7];
                    objArrCanMirror[0] = currentUtc;
                    MediaPlayer mp = dPlayer.getPlayer();
                    objArrCanMirror[1] = mp.getId();
                    // The boolean becomes 1 or 0 because the format uses %d.
                    objArrCanMirror[2] = mp.isAiosDevice() ? 1 : 0;
                    objArrCanMirror[3] = mp.getName(MediaPlayer.NameOption.NAME_DEVICE);
                    objArrCanMirror[4] = mp.getDeviceName();
                    objArrCanMirror[5] = mp.getDeviceModelName();
                    objArrCanMirror[6] = mp.getDeviceModelNumber();
                    Logger4.debug("UI", String.format(localeUS,
                            "[%.3f]AutoDiscoveryTest: add player <ACPMediaPlayer: 0x7b1d8a30><id:%d, isAiosDevice:%d name:'%s', deviceName:'%s', deviceModel:'%s', deviceModelNumber:'%s'>",
                            objArrCanMirror
                    ));

                    objArrCanMirror = new Object[6];
                    objArrCanMirror[0] = currentUtc;
                    // Elapsed seconds since logColdStart, e.g. start 10000 ms and now 12345 ms
                    // give 2.345.
                    float displayTime = ((float) (currentTime - discoveryStartTime)) / 1000.0F;
                    objArrCanMirror[1] = displayTime;
                    objArrCanMirror[2] = displayedCount;
                    objArrCanMirror[3] = dPlayer.getDeviceName();
                    objArrCanMirror[4] = playerId;
                    objArrCanMirror[5] = dPlayer.getDeviceName();
                    Logger4.debug("UI", String.format(localeUS,
                        "[%.3f]AutoDiscoveryTest: display player - display time : %.3f, displayed speakers = %d, room = %s, id = %d, name = %s",
                            objArrCanMirror
                    ));

                    // Published so the delayed runnable in restartDiscovery can judge this
                    // iteration as passed or failed.
                    setSpeakersFound(displayedCount);

                    Logger4.debug("UI",String.format(localeUS,
                            "[%.3f]AutoDiscoveryTest: found %d players",
                            currentUtc,
                            displayedCount
                    ));

                    // Exact equality, so the completion messages are logged once, when the count
                    // reaches the expected total, and not for further players.
                    if(displayedCount == AppPreferences.getDiscoveryTestTotalSpeaker())
                    {
                        Logger4.debug("UI",String.format(localeUS,
                                "[%.3f]AutoDiscoveryTest: found all players",
                                currentUtc
                        ));
                        objArrCanMirror = new Object[7];

                        // The same argument array serves both messages; surplus arguments are ignored by the first format
                        objArrCanMirror[0] = currentUtc;
                        objArrCanMirror[1] = (float) (currentTime - discoveryStartTime) / 1000.0F;

                        Logger4.debug("UI",String.format(localeUS,
                                "[%.3f]AutoDiscoveryTest: discovery time : %.3f",objArrCanMirror));

                        objArrCanMirror[0] = currentUtc;
                        objArrCanMirror[1] = (float) (currentTime - discoveryStartTime) / 1000.0F;
                        objArrCanMirror[2] = displayedCount;
                        objArrCanMirror[3] = currentUtc / 1000.0D;
                        objArrCanMirror[4] = dPlayer.getDeviceName();
                        objArrCanMirror[5] = playerId;
                        objArrCanMirror[6] = dPlayer.getDeviceName();

                        Logger4.debug("UI",String.format(
                                localeUS,
                                "[%.3f]AutoDiscoveryTest: display player - complete - display time : %.3f, displayed speakers = %d, discovery complete UTC = %.6f, room = %s, id = %d, name = %s",
                                objArrCanMirror
                        ));
                    }
                }
            }
        }

    };

    /**
     * Does nothing unless an iteration is active. It shows the countdown, locks the UI, arms the
     * relaunch alarm and posts the end-of-iteration check.
     */
    public static void restartDiscovery()
    {
        if (isActive())
        {
            Object[] formatArgs = new Object[2];

            Object[] objArrMirror = new Object[1];
            // Counts up despite the name: total 10 with current 10 gives 1, and current 3 gives 8,
            // matching the "Iteration" label.
            int remainingDiscoveryAttempts = AppPreferences.getDiscoveryTestTotal() - AppPreferences.getDiscoveryTestCurrent() + 1;
            objArrMirror[0] = remainingDiscoveryAttempts;
            Logger4.info("DISCOVERYTEST", String.format(Locale.US, "Restarted Discovery Process: %s", objArrMirror));

            // Milliseconds to whole seconds by integer division, e.g. 15500 becomes 15.
            formatArgs[0] = AppPreferences.getDiscoveryTestShutdown() / 1000;
            formatArgs[1] = remainingDiscoveryAttempts;
            SnackbarProvider.showInfo(String.format(Locale.US, "App Restarts in %d secs - Iteration: %d", formatArgs));

            restartPending = true;

            AppPreferences.setScreenLock(true);
            ViewHandlerProvider.setHostLocked(true);
            // The alarm fires after the shutdown delay plus the restart delay, so it lands after
            // the process is killed. E.g. shutdown 15000 and restart 5000 give a kill at 15 s and
            // a relaunch at 20 s.
            scheduleRestartAlarm(AppPreferences.getDiscoveryTestRestart() + AppPreferences.getDiscoveryTestShutdown());

            UiThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DiscoveryTest.isActive()) {
                        final boolean failed;
                        // Decremented first, so the last iteration drops it to 0, after which
                        // isActive is false and the branch below ends the run.
                        AppPreferences.setDiscoveryTestCurrent(AppPreferences.getDiscoveryTestCurrent() - 1);

                        if (DiscoveryTest.getSpeakersFound() != AppPreferences.getDiscoveryTestTotalSpeaker()) {
                            AppPreferences.setDiscoveryTestFailTotal(AppPreferences.getDiscoveryTestFailTotal() + 1);

                            failed = true;
                        } else {
                            failed = false;
                        }

                        // With copy-fail-only off, logs are copied every iteration; with it on,
                        // only failed iterations are copied.
                        if (!AppPreferences.isDiscoveryCopyFailLogs())
                        {
                            DiscoveryTest.copyLogs();
                        }
                        else if (failed)
                        {
                            DiscoveryTest.copyLogs();
                        }
                        // Stop-on-failure acts only when no stage-specific failure is set (-1);
                        // the test is then reset, which also cancels the pending alarm, the locks
                        // are cleared, and logs are uploaded instead of restarting.
                        if (AppPreferences.isDiscoveryTestStopOnFailure() && AppPreferences.getDiscoveryTestStopOnStageFailure() == -1 && DiscoveryTest.getSpeakersFound() != AppPreferences.getDiscoveryTestTotalSpeaker()) {
                            Object[] messageArgs = new Object[2];

                            messageArgs[0] = DiscoveryTest.getSpeakersFound();
                            messageArgs[1] = AppPreferences.getDiscoveryTestTotalSpeaker();
                            final String summary = String.format(
                                    Locale.US,
                                    "Discovery Test Failed - Mismatch Speaker total. Speakers Found: %d  Speakers Expected: %d",
                                    messageArgs);

                            Logger4.info("DISCOVERYTEST", summary);

                            DiscoveryTest.resetTest();
                            AppPreferences.setScreenLock(false);
                            ViewHandlerProvider.setHostLocked(false);
                            DiscoveryTest.uploadLogs(summary);
                        } else if (AppPreferences.getDiscoveryTestCurrent() == 0) {
                            DiscoveryTest.cancelRestartAlarm();
                            AppPreferences.setScreenLock(false);
                            ViewHandlerProvider.setHostLocked(false);
                        } else {
                            // Any other iteration ends the process; the pending alarm relaunches
                            // the app, and the static counters start again from zero.
                            Process.killProcess(Process.myPid());
                        }
                    }
                }
            }, (long) AppPreferences.getDiscoveryTestShutdown());
        }
    }

    /**
     * Marks a restart as pending and, after 5 seconds, asks the host to finish its work if the
     * test is still active then.
     */
    public static void promptAfterDelay() {
        restartPending = true;
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DiscoveryTest.isActive()) {
                    ViewHandlerProvider.finishHostWork();
                }
            }
        }, 5000);
    }

    /**
     * Cancels both the PendingIntent and the alarm holding it; it does nothing if no alarm was
     * ever scheduled in this process.
     */
    public static void cancelRestartAlarm()
    {
        if (restartIntent != null) {
            restartIntent.cancel();
            ((AlarmManager) AppContext.get().getSystemService(Context.ALARM_SERVICE)).cancel(restartIntent);
        }
    }

    /**
     * Directories are mirrored by recursing into each child, and plain files are streamed in
     * 1024-byte chunks. FileOutputStream overwrites any existing destination file.
     */
    public static void copyRecursively(File srcDir, File dest) throws IOException
    {
        if (srcDir.isDirectory())
        {
            if (!dest.exists())
            {
                dest.mkdir();
            }
            String[] childFiles = srcDir.list();
            for (int i = 0; i < srcDir.listFiles().length; i++)
            {
                copyRecursively(new File(srcDir, childFiles[i]), new File(dest, childFiles[i]));
            }
            return;
        }
        InputStream in = new FileInputStream(srcDir);
        OutputStream out = new FileOutputStream(dest);
        byte[] buffer = new byte[1024];
        while (true)
        {
            int i = in.read(buffer);
            // read returns -1 at end of stream, which ends the loop.
            if (i <= 0)
            {
                break;
            }
            out.write(buffer, 0, i);
        }
        in.close();
        out.close();
    }

    public static void copyLogs()
    {
        Object[] paths = new Object[2];
        String timestamp = (String) DateFormat.format("yyyyMMdd_hhmmss", new Date());
        Locale locale = Locale.US;
        // The source is the logs folder under the album-art root. The destination is external
        // storage/DiscoveryTesting/<run timestamp>/Log_<now>, so each copy gets its own folder.
        paths[0] = String.format(locale, "%s/logs", AlbumArtStorage.getRootDirectory().getAbsolutePath());
        Object[] pathParts = new Object[3];
        pathParts[0] = Environment.getExternalStorageDirectory().getAbsolutePath();
        pathParts[1] = AppPreferences.getDiscoveryTestRunTimestamp();
        pathParts[2] = timestamp;
        paths[1] = String.format(locale, "%s/DiscoveryTesting/%s/Log_%s", pathParts);
        try {
            copyRecursively(new File((String) paths[0]), new File((String) paths[1]));
            // The paths array doubles as the format arguments, giving "source--->destination".
            Logger4.info("DISCOVERYTEST", String.format(locale, "Successfully Log Copied: %s--->%s", paths));
        } catch (IOException e) {
            Logger4.error("DISCOVERYTEST", "Copying Logs Failed", e);
        }
    }

    /**
     * Returns the same field as getSpeakersFound, but with public access.
     */
    public static int getSpeakerCount()
    {
        return speakersFound;
    }

    public static boolean isRestartPending() {
        return restartPending;
    }

    /**
     * resetTest stores -1 and a finished run leaves 0, so only a positive remaining count means a
     * run is in progress.
     */
    public static boolean isActive()
    {
        return AppPreferences.getDiscoveryTestCurrent() > 0;
    }

    /**
     * Puts every test preference back to its idle value, including copy-fail-only set to true, and
     * withdraws any pending relaunch alarm.
     */
    public static void resetTest()
    {
        Logger4.info("DISCOVERYTEST", "Reset Discovery Test");
        AppPreferences.setDiscoveryTestCurrent(-1);
        AppPreferences.setDiscoveryTestRunTimestamp("");
        AppPreferences.setDiscoveryTestStopOnFailure(false);
        AppPreferences.setDiscoveryTestStopOnStageFailure(-1);
        AppPreferences.setDiscoveryTestFailTotal(0);
        AppPreferences.setDiscoveryCopyFailLogs(true);
        cancelRestartAlarm();
    }

    public static void scheduleRestartAlarm(int delayMillis)
    {
        // The app's own launch intent; CLEAR_TOP and NEW_TASK make the relaunch open it fresh from
        // the alarm.
        Intent launchIntent = AppContext.get().getPackageManager().getLaunchIntentForPackage(AppInfo.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from outside an activity
        // context.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_CANCEL_CURRENT with the fixed request code 13 replaces any earlier restart intent,
        // so only one relaunch is ever pending.
        restartIntent = PendingIntent.getActivity(AppContext.get(), 13, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        ((AlarmManager) AppContext.get().getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC, System.currentTimeMillis() + ((long) delayMillis), restartIntent);
    }

    /**
     * Opens an email chooser with the summary as the body and no recipient filled in.
     */
    public static void emailLog(String summary)
    {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Discovery Test Failed");
        sendIntent.putExtra(Intent.EXTRA_TEXT, summary);
        ViewHandlerProvider.dispatchIntent(Intent.createChooser(sendIntent, StringResources.getString(AppResources.StringIds.emailChooserTitle)));
    }

    /**
     * Logs the cold-start time, then sets discoveryStartTime, the base for every display time that
     * bind logs in this process.
     */
    public static void logColdStart()
    {
        Object[] formatArgs = new Object[2];
        long currentTimeMillis = System.currentTimeMillis();
        formatArgs[0] = ((double) currentTimeMillis) / 1000.0d;
        formatArgs[1] = ((double) currentTimeMillis) / 1000000.0d;
        Logger4.debug("UI", String.format(Locale.US, "[%.3f]AutoDiscoveryTest: cold start, discovery start UTC = %.6f", formatArgs));
        discoveryStartTime = System.currentTimeMillis();
    }

    public static void handleUnknownEvent(int eventType, int event, String tag, String message, String detail)
    {
        if (AppPreferences.isDiscoveryTestStopOnFailure())
        {
            AppPreferences.getDiscoveryTestStopOnStageFailure();
        }
    }
    /**
     * Asks the feedback service to upload logs under a freshly generated id. On success the
     * summary and log id are shown with an "Email Info" button; an error status, a failure
     * callback or any exception shows the same upload-failed message.
     */
    public static void uploadLogs(final String summary)
    {
        try
        {
            FeedbackService feedbackService = DeviceControl.getFeedbackService();
            if (feedbackService == null)
            {
                Logger4.info("DISCOVERYTEST", "Feedback service could not be found.");
            }
            else if (!ErrorController.isSuccessCode(feedbackService.uploadLogs(new LogUploadObserver()
            {
                @Override
                public void success(String logId)
                {
                    // The observer callback may not run on the UI thread, so the dialog is posted
                    // there.
                    UiThread.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            String logMessage = String.format("%s - Uploaded Logs with ID: %s", summary, logId);
                            // The neutral button has no action, so it only dismisses the dialog.
                            ErrorController.showError(new ErrorMessage(logMessage).addButton(new ActionButton("Email Info", new ActionButton.ButtonAction()
                            {
                                @Override
                                public void onClick()
                                {
                                    DiscoveryTest.emailLog(logMessage);
                                }
                            }, ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.neutralButtonLabel), null, ActionButton.ButtonType.NEUTRAL)));
                        }
                    });
                }
                @Override
                public void success(Service svc)
                {
                }
                @Override
                public void failure(Service svc, int status)
                {
                    ErrorController.showError(new ErrorMessage("Discovery Test Failed - Upload Logs Failed"));
                }
            }, feedbackService.generateLogId())))
            {
                ErrorController.showError(new ErrorMessage("Discovery Test Failed - Upload Logs Failed"));
            }
        }
        catch (Exception e)
        {
            ErrorController.showError(new ErrorMessage("Discovery Test Failed - Upload Logs Failed"));
        }
    }

}
