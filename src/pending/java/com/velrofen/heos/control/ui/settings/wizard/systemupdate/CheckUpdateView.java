package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.AnalyticsScreen;
import unnamed.Callback3;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.UiThread;
import unnamed.UpdateChecker;

public class CheckUpdateView extends BaseDataView {
    /**
     * Starts firmware checks on all fully discovered non-extender devices, then waits in the
     * background for the result.
     */
    private Runnable updateCheck = new Runnable() {
        @Override
        public void run() {
            SystemUpdateController.saveAutoUpdateLevel();
            DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
                @Override
                public void onItem(DeviceConfigWrapper device) {
                    // Extenders and partly discovered devices are not asked to check.
                    if (!device.isExtender() && device.isFullyDiscovered()) {
                        UpdateChecker updateChecker = device.getFirmwareUpdateConfig();
                        if (updateChecker != null) {
                            updateChecker.checkUpdate();
                        }
                    }
                }
            });
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Elapsed real time keeps counting through sleep and is unaffected by
                    // wall-clock changes, so the timeout holds.
                    long chkStart = SystemClock.elapsedRealtime();

                    long elapsed;
                    final SystemUpdateController controller = (SystemUpdateController) ServiceLocator.get(SystemUpdateController.class);

                    // Poll for up to 10 seconds until the controller leaves the check step
                    do {
                        try {
                            Thread.sleep(500);
                        } catch (Exception sleepError) {
                            Logger4.error("Update", "Error in Thread.sleep for update check", sleepError);
                        }

                        elapsed = SystemClock.elapsedRealtime() - chkStart;
                        // Tested after each sleep, so the earliest exit is about 500 ms in;
                        // leaving the check step ends the wait without posting anything.
                        if (controller.isNotCheckStep()) {
                            return;
                        }
                    } while(elapsed <= 10000L);

                    // After about 10 s with no progress the fallback runs on the UI thread, since
                    // it drives the wizard flow.
                    UiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!SystemUpdateController.scanAll2()) {
                                controller.resumeOrFinish();
                            }

                        }
                    });
                }
            })).start();
        }
    };

    public CheckUpdateView(Context context) {
        super(context);
    }

    public CheckUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public void onCancel() {
        // bind calls updateCheck, so binding after cancel would throw.
        updateCheck = null;
        super.onCancel();
    }

    @Override
    public void bind(Page page) {
        super.bind(page);
        // Each bind starts a fresh check and a new polling thread.
        updateCheck.run();
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsCheckForUpdate);
    }
}
