package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import shared.app.common.util.ErrorLogger;
import shared.app.common.util.Tracker;
import shared.app.common.util.TrackingAction;
import shared.app.common.util.TrackingLabel;
import shared.app.common.util.EventBus;
import shared.app.common.util.MainThread;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.DataItem;
import com.velrofen.heos.control.ui.UiManager;
import com.velrofen.heos.control.ui.settings.wizard.exit.WizardExit;
import com.velrofen.heos.phone.DeviceInfo;
import com.velrofen.heos.phone_production_china.R;

/**
 * Wizard step that waits for system location services to be turned on, by polling and by checking
 * again on app resume.
 */
public class LocationView extends BaseDataView implements EventBus.EventListener {


    private View cancelButton;
    private View nextButton;
    private TextView messageText2;
    private TextView messageText;

    public LocationView(Context context) {
        super(context);
    }

    private void openLocationSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            UiManager.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.logError("Cable-less", "askLocation error", e);
        }
    }

    /**
     * Polls every 1000 ms until location is on; each pass reposts itself, so a single call keeps
     * polling for as long as this screen is current.
     */
    private void scheduleLocationCheck() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Polling stops once this screen is no longer current, and this pass is skipped
                // while EventBus reports a location check in progress.
                if (!isCurrentItem() || EventBus.isLocationChecking()) {
                    return;
                }
                if (DeviceInfo.isLocationEnabled()) {
                    Tracker.trackEvent(TrackingAction.actionRequestLocationSettingEnabled, TrackingLabel.labelLocationYes);
                    getController().getNavigator().onLocationEnabled();
                } else {
                    // Reposts the same Runnable, so one chain keeps running without creating new
                    // objects.
                    MainThread.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }

    public LocationWizardController getController() {
        // The bound item must be a LocationWizardController, or this cast throws.
        return (LocationWizardController) super.getItem();
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Clears the location listener in DeviceInfo so it no longer points at a destroyed view.
        DeviceInfo.setLocationListener(null);
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
        messageText = null;
        messageText2 = null;
        super.onDestroyView();
    }

    @Override
    protected void onCancel() {
        Tracker.trackEvent(TrackingAction.actionRequestLocationSetting, TrackingLabel.labelLocationCancel);
        getController().getNavigator().onLocationCancel();
    }

    @Override
    public void onDetach() {
        EventBus.unregister(this);
        super.onDetach();
    }

    @Override
    public void onViewCreated(int layoutId) {
        super.onViewCreated(layoutId);
        cancelButton = this.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController().getNavigator().onLocationDismiss();
            }
        });
        nextButton = this.findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(TrackingAction.actionRequestLocationSetting, TrackingLabel.labelLocationOpenSettings);
                // If location is still off, the button only opens the settings screen; the wizard
                // advances on the next check.
                if (!DeviceInfo.isLocationEnabled()) {
                    openLocationSettings();
                    return;
                }
                // If location is already on, the flag is set before the wizard is told location is
                // enabled.
                WizardExit.exitWizard = true;
                getController().getNavigator().onLocationEnabled();
            }
        });
        messageText = (TextView)this.findViewById(R.id.message);
        messageText2 = (TextView)this.findViewById(R.id.message2);
        finishInit();
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBind(DataItem data) {
        super.onBind(data);

        String[] messages = getController().getMessages();
        if (messages != null) {
            if (messages.length > 0) {
                messageText.setText(messages[0]);
            }
            if (messages.length > 1) {
                messageText2.setText(messages[1]);
            }
        }
        EventBus.register(this);
        // Polling starts on every bind; a resume while location is still off starts another chain.
        scheduleLocationCheck();
    }

    @Override
    public void onEvent(EventBus.Event ev) {
        if (ev == EventBus.Event.UI_RESUME) {
            // Each resume is tracked as a yes or no so the outcome of a visit to settings is
            // recorded.
            boolean isEnabled = DeviceInfo.isLocationEnabled();
            Tracker.trackEvent(TrackingAction.actionRequestLocationSettingEnabled, isEnabled ?
                    TrackingLabel.labelLocationYes : TrackingLabel.labelLocationNo);
            if (isEnabled) {
                getController().getNavigator().onLocationEnabled();
            } else {
                // Location is still off after returning, so polling resumes.
                scheduleLocationCheck();
            }
        }
    }
}
