/*
 * Shows a wizard step that asks the user to turn on device location, then drives the
 * LocationWizardController's navigator once location is on. initViews wires Cancel to dismiss, and
 * wires Next either to the system location settings or, if location is already on, straight to the
 * enabled path. onAttach fills in the messages, registers for network events and starts a
 * once-a-second poll of LocationState, which a UI resume event can restart. Both the poll and the
 * resume handler call onLocationEnabled when they find location on; onDetach removes the network
 * listener.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.Analytics;
import unnamed.EventKey;
import unnamed.LocationState;
import unnamed.Logger4;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.TrackingAction;
import unnamed.TrackingLabel;
import unnamed.UiThread;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.phone.R;

public class LocationView extends BaseDataView implements NetworkMonitor.NetworkListener {


    private View cancelButton;
    private View nextButton;
    private TextView messageText2;
    private TextView messageText;
    /**
     * True while a polling chain is queued on the UI thread; it stops scheduleLocationCheck from
     * starting a second chain.
     */
    private boolean locationCheckPending;

    public LocationView(Context context) {
        super(context);
    }

    /**
     * Opens the system location source settings. Any exception from building or dispatching the
     * intent is logged and swallowed, so the screen stays where it is.
     */
    private void openLocationSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            ViewHandlerProvider.dispatchIntent(intent);
        } catch (Exception e) {
            Logger4.logError("Cable-less", "askLocation error", e);
        }
    }

    /**
     * Polls LocationState once a second until location is on. The chain ends and clears the flag
     * when the view is detached or NetworkMonitor reports an interrupt. For example, if location
     * stays off for 3 s, the runnable runs at 1 s, 2 s and 3 s; if location is on at the 4 s run,
     * it logs yes and calls onLocationEnabled. While location is still off, the same runnable
     * reposts itself and the flag stays set.
     */
    private void scheduleLocationCheck() {
        if (locationCheckPending) {
            return;
        }
        locationCheckPending = true;
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAttached() || NetworkMonitor.isInterruptNotified()) {
                    locationCheckPending = false;
                    return;
                }
                if (LocationState.isEnabled()) {
                    locationCheckPending = false;
                    Analytics.logEventWithData(TrackingAction.actionRequestLocationSettingEnabled, EventKey.ACTION, TrackingLabel.labelLocationYes);
                    getController().getNavigator().onLocationEnabled();
                } else {
                    UiThread.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }

    /**
     * Casts the playable held by BaseDataView, so this view must be bound to a
     * LocationWizardController.
     */
    public LocationWizardController getController() {
        return (LocationWizardController) super.getPlayable();
    }

    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void onCancel() {
        // Clears the LocationState listener before click listeners and view references are dropped
        // and the base cleanup runs.
        LocationState.setLocationListener(null);
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
        messageText = null;
        messageText2 = null;
        super.onCancel();
    }

    @Override
    protected void navigateBack() {
        Analytics.logEventWithData(TrackingAction.actionRequestLocationSetting, EventKey.ACTION, TrackingLabel.labelLocationCancel);
        getController().getNavigator().onLocationCancel();
    }

    @Override
    public void onDetach() {
        NetworkMonitor.removeListener(this);
        super.onDetach();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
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
                Analytics.logEventWithData(TrackingAction.actionRequestLocationSetting, EventKey.ACTION, TrackingLabel.labelLocationOpenSettings);
                // Next opens settings only while location is off. Once location is on, Next sets
                // ExitWizard.exitWizard and takes the enabled path without waiting for the poll.
                if (!LocationState.isEnabled()) {
                    openLocationSettings();
                    return;
                }
                ExitWizard.exitWizard = true;
                getController().getNavigator().onLocationEnabled();
            }
        });
        messageText = (TextView)this.findViewById(R.id.message);
        messageText2 = (TextView)this.findViewById(R.id.message2);
        addMenuButton();
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttach(Page data) {
        super.onAttach(data);

        // Messages are applied as in the permission step: index 0 and index 1 only, and a null
        // array changes nothing.
        String[] messages = getController().getMessages();
        if (messages != null) {
            if (messages.length > 0) {
                messageText.setText(messages[0]);
            }
            if (messages.length > 1) {
                messageText2.setText(messages[1]);
            }
        }
        NetworkMonitor.addListener(this);
        // Polling starts on bind unless a chain is already running.
        scheduleLocationCheck();
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent ev) {
        // On a UI resume, location is checked at once and the result is logged as yes or no. If
        // location is still off, polling restarts, which does nothing when a chain is already
        // pending.
        if (ev == NetworkMonitor.NetworkEvent.UI_RESUME) {
            boolean isEnabled = LocationState.isEnabled();
            Analytics.logEventWithData(TrackingAction.actionRequestLocationSettingEnabled, EventKey.ACTION, isEnabled ?
                    TrackingLabel.labelLocationYes : TrackingLabel.labelLocationNo);
            if (isEnabled) {
                getController().getNavigator().onLocationEnabled();
            } else {
                scheduleLocationCheck();
            }
        }
    }
}
