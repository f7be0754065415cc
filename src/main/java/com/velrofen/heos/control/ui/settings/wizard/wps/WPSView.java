/*
 * Drives a two-step WPS setup screen. The model supplies up to three text lines for each step, and
 * the next button walks through the steps. While the view is shown, a registered player listener
 * waits for a wireless player to appear. When one arrives, or when next is pressed on the last
 * step after a player was picked, its id goes to the model's selectItem; on any step past the
 * first, a timer sends selectItem(0) instead. The step index and the picked id survive hide and
 * show, so showing the view again resumes at the same step.
 */
package com.velrofen.heos.control.ui.settings.wizard.wps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.InputErrorHandler;
import unnamed.PlayerManager;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.Page;

public class WPSView extends BaseDataView {
    /**
     * Model side of the screen. getView inflates getLayoutId, casts the result to WPSView and runs
     * initViews before returning it, so any layout a subclass supplies must still inflate a
     * WPSView.
     */
    public static abstract class WpsModel extends InputErrorHandler {
        public abstract String getDisplayName();

        public abstract void selectItem(int id);

        public abstract void beginAction();

        public abstract void goBack();

        public abstract String getLabel(int step, int item);

        @Override
        public int getFlags() {
            return 256;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(StringIds.I3);
        }

        @Override
        public WPSView getView() {
            WPSView v = (WPSView) getInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());

            return v;
        }

        public int getLayoutId() {
            return LayoutIds.Y8;
        }
    }

    /**
     * Inner, non-static class so it can reach the enclosing view's selection state. One instance
     * is created in initViews, and it is registered only between onShow and onHide.
     */
    private class PlayerStateListener extends DeviceDetector {
        public PlayerStateListener() {
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public int getCount() {
            // The value is a bit mask rather than a count: the masks of the two config event types
            // ORed together.
            return ConfigEventType.PLAYER_ADD_COMPLETE.getMask() | ConfigEventType.CONFIG_IN.getMask();
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public boolean isActive() {
            // Events that arrive after the page is detached are dropped, even if the registry
            // still holds this listener.
            return super.isActive() && WPSView.this.isAttached();
        }

        // Picks up a wireless, non-bridged player that shows up while the wizard runs.
        @Override
        public void bind(int pid, ConfigEventType event) {
            DeviceConfigWrapper config = DeviceConfigProvider.getDevice(pid);
            DevicePlayer player = PlayerManager.getPlayerById(pid);

            // Ignores id 0, and any id for which either the config lookup or the player lookup
            // returns null.
            if (pid != 0 && config != null && player != null) {
                if (config.isWireless() && !config.isBridged()) {
                    // Subwoofers skip the refresh but are still selected below.
                    if (config.isSubwoofer() == false) {
                        PlayerManager.refresh(pid);
                    }

                    // Stored before the commit, so commitSelection sees a non-zero id and forwards
                    // it.
                    selectedId = pid;
                    commitSelection();
                }
            }
        }

        @Override
        public String getName() {
            return getModel().getDisplayName();
        }
    }


    /**
     * With two images, stepIndex is valid only as 0 or 1; the length also decides which press of
     * next counts as the last step.
     */
    private int[] stepImages = new int[]{
            ColorIds2.le,
            ColorIds2.ae
    };

    public WpsModel getModel() {
        return (WpsModel) getPlayable();
    }

    private ImageView stepImage;
    private TextView nextButton;
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;

    private WPSView.PlayerStateListener listener;

    private Timer timeoutTimer;

    // After two minutes without a result the model is told that no player was found.
    private void scheduleTimeout(boolean set) {
        // Any earlier timer is cancelled first, so calling this again restarts the full 120000 ms
        // wait instead of adding a second timer.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        timeoutTimer = null;

        if (set) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the model call is posted to
                    // the UI thread.
                    UiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            Tracker.dismiss(16);

                            WpsModel model = getModel();

                            if (model != null) {
                                model.selectItem(0);
                            }
                        }
                    });
                }
            }, 120000);
        }
    }

    public WPSView(Context context) {
        super(context);
    }

    public WPSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While past step 0 this steps back inside the wizard; otherwise it leaves through the model.
     * It always returns false.
     */
    public boolean handleBack() {
        if (stepIndex > 0)
            changeStep(-1);
        else
            getModel().goBack();

        return false;
    }

    @Override
    protected void navigateBack() {
        handleBack();
    }

    @Override
    protected void openSettings() {
        getModel().beginAction();
    }

    @Override
    public void onHide(){
        // Stopping the timer and unregistering here keeps a hidden view from selecting a player or
        // timing out.
        scheduleTimeout(false);
        DetectorRegistry.unregister(listener);

        super.onHide();
    }

    @Override
    public void onCancel(){
        // Drops references held by the view. After this, onShow would fail until initViews runs
        // again, because changeStep and register read these fields.
        nextButton.setOnClickListener(null);

        nextButton = null;
        stepImage = null;
        secondLabel = null;
        thirdLabel = null;

        listener = null;

        super.onCancel();
    }

    @Override
    public void onShow(){
        super.onShow();
        // A delta of 0 redraws the current step and re-arms or cancels its timeout without moving.
        changeStep(0);

        DetectorRegistry.register(listener);
    }

    private int stepIndex;
    /**
     * 0 means no player has been picked yet; bind sets it, and nothing here resets it.
     */
    private int selectedId;

    /**
     * Returns true only when a player id was forwarded to the model; the next button raises a
     * Tracker when it returns false.
     */
    private boolean commitSelection() {
        if (selectedId != 0) {
            Tracker.dismiss(16);
            getModel().selectItem(selectedId);

            return true;
        }

        return false;
    }

    /**
     * Takes a relative delta, not a step number, and does no range check, so callers must keep
     * stepIndex within stepImages. Example: at step 0, next passes 1 and stepIndex becomes 1. The
     * image is then stepImages[1], the labels come from getLabel(1, 0..2), and the timeout is
     * armed. Back then passes -1, and the timeout is cancelled.
     */
    private void changeStep(int step) {
        stepIndex += step;
        stepImage.setImageResource(stepImages[stepIndex]);

        String label = getModel().getLabel(stepIndex, 0);
        firstLabel.setText(label);
        // An empty label hides its view with GONE, so the remaining lines close up.
        firstLabel.setVisibility(StringUtils.isEmpty(label) ? View.GONE : View.VISIBLE);

        label = getModel().getLabel(stepIndex, 1);
        secondLabel.setText(label);
        secondLabel.setVisibility(StringUtils.isEmpty(label) ? View.GONE : View.VISIBLE);

        label = getModel().getLabel(stepIndex, 2);
        thirdLabel.setText(label);
        thirdLabel.setVisibility(StringUtils.isEmpty(label) ? View.GONE : View.VISIBLE);

        scheduleTimeout(stepIndex > 0);

    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        nextButton = (AutoFitTextView) findViewById(ViewIds.n8);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the last step, next just advances. On the last step it commits the picked
                // player; if none has shown up yet, it raises a Tracker built with 16 and a 120000
                // ms timeout while the listener keeps waiting.
                if (stepIndex < stepImages.length - 1) {
                    changeStep(1);
                } else {
                    if (!commitSelection()) {
                        Tracker.raise(new Tracker(16) {
                            @Override
                            public long getTimeoutMs() {
                                return 120000;
                            }
                        });
                    }
                }
            }
        });

        stepImage = findViewById(ViewIds.u5);
        firstLabel = findViewById(ViewIds.o7);
        secondLabel = findViewById(ViewIds.p7);
        thirdLabel = findViewById(ViewIds.q7);

        // Created here rather than in onShow, so initViews must run before the first onShow
        // registers it.
        listener = new WPSView.PlayerStateListener();

        addMenuButton();
        addSettingsButton();
    }
}
