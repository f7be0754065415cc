package com.velrofen.heos.control.ui.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import shared.app.common.util.ErrorLogger;
import shared.app.common.util.EventBus;
import shared.app.common.util.PackageUtils;
import shared.app.common.util.ResourceStrings;
import shared.app.common.util.Tracker;
import shared.app.common.util.TrackingAction;
import shared.app.common.util.TrackingLabel;
import shared.app.common.util.dialog.AlertDialogModel;
import shared.app.common.util.dialog.DialogButton;
import shared.app.common.util.dialog.DialogManager;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.DataItem;
import com.velrofen.heos.control.ui.UiManager;
import com.velrofen.heos.control.ui.settings.wizard.exit.WizardExit;
import com.velrofen.heos.phone.DeviceInfo;
import com.velrofen.heos.phone_production_china.R;

import java.util.Locale;

/**
 * Wizard step that asks for the location permission; on tablets it skips the system prompt and
 * advances the wizard directly.
 */
public class LocationPermissionView extends BaseDataView implements EventBus.EventListener {

    /**
     * Only the coarse location permission is requested; the same array is passed to
     * UiManager.requestPermissions.
     */
    public static String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private TextView cancelButton;
    private TextView nextButton;
    private TextView messageText2;
    private TextView messageText;

    public LocationPermissionView(Context context) {
        super(context);
    }

    private void requestLocationPermission() {
        // Taken before the prompt so the callback can tell how long the user took to answer.
        final long start = SystemClock.elapsedRealtime();
        UiManager.requestPermissions(locationPermissions, new UiManager.PermissionCallback() {
            @Override
            public int getRequestCode() {
                // Request code 10 identifies this permission request when the result comes back
                // through UiManager.
                return 10;
            }

            @Override
            public void onResult(boolean granted) {
                ErrorLogger.logDebug("Cable-less", String.format(Locale.US, "Location permission granted: %s", granted));
                if (granted) {
                    Tracker.trackEvent(TrackingAction.actionLocationPermissionPrompt, TrackingLabel.labelLocationAllow);
                    // The wizard moves on only when the permission was granted; a denial leaves
                    // the user on this screen.
                    getController().getNavigator().onNext();
                } else {
                    Tracker.trackEvent(TrackingAction.actionLocationPermissionPrompt, TrackingLabel.labelLocationDeny);
                    // Denied almost instantly: offer to open the app settings instead
                    if (SystemClock.elapsedRealtime() - start < 500) {
                        showPermissionDeniedDialog();
                    }
                }
            }
        });
    }

    private void showPermissionDeniedDialog() {
        Tracker.trackEvent(TrackingAction.actionRequestLocationPermission, TrackingLabel.labelLocationOpenSettingsDialog);
        AlertDialogModel dlg = new AlertDialogModel(ResourceStrings.getString(R.string.permission_location_deny_all_dialog));
        dlg.addButton(new DialogButton(ResourceStrings.getString(R.string.dismiss), null, DialogButton.ButtonType.NEGATIVE));
        dlg.addButton(new DialogButton(ResourceStrings.getString(R.string.permission_location_services_goto_settings), new DialogButton.DialogButtonListener() {
            @Override
            public void onClick() {
                Tracker.trackEvent(TrackingAction.actionRequestLocationPermission, TrackingLabel.labelLocationOpenSettings);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI points the app details screen at this app rather than at a
                // list of apps.
                intent.setData(Uri.parse("package:" + PackageUtils.getPackageName()));
                // NEW_TASK is needed when the activity is started from a non-activity context;
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen from staying behind
                // in the back stack or recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                UiManager.startActivity(intent);
            }
        }, DialogButton.ButtonType.POSITIVE));
        DialogManager.show(dlg);
    }

    public PermissionWizardController getController() {
        // The bound item must be a PermissionWizardController, or this cast throws.
        return (PermissionWizardController) super.getItem();
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared before the fields are nulled so the anonymous click handlers no
        // longer hold this view after it is destroyed.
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
        Tracker.trackEvent(TrackingAction.actionRequestLocationPermission, TrackingLabel.labelLocationCancel);
        getController().getNavigator().onCancel();
    }

    @Override
    public void onDetach()
    {
        // Balances the EventBus.register in onBind so a detached view gets no resume events.
        EventBus.unregister(this);
        super.onDetach();
    }

    @Override
    public void onViewCreated(int layoutId) {
        super.onViewCreated(layoutId);
        cancelButton = (TextView)this.findViewById(R.id.skip);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip button only calls onSkip and sends no tracking event, unlike cancel and
                // next.
                getController().getNavigator().onSkip();
            }
        });
        nextButton = (TextView)this.findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(TrackingAction.actionRequestLocationPermission, TrackingLabel.labelLocationContinue);
                // Tablets never see the permission prompt; the flag is set and the wizard advances
                // directly.
                if (DeviceInfo.isTablet()) {
                    WizardExit.exitWizard = true;
                    getController().getNavigator().onNext();
                } else {
                    requestLocationPermission();
                }
            }
        });
        messageText = (TextView)this.findViewById(R.id.message);
        messageText2 = (TextView)this.findViewById(R.id.message2);

        // Called last, after every field it may depend on has been looked up.
        finishInit();
    }

    public LocationPermissionView(Context context, AttributeSet attrs) {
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
        // The skip button is shown only when the navigator allows this step to be skipped.
        cancelButton.setVisibility(getController().getNavigator().isSkippable() ? VISIBLE : GONE);
        // Registered on every bind; onDetach removes it again.
        EventBus.register(this);
    }

    @Override
    public void onEvent(EventBus.Event ev) {
        // On tablets, coming back to the app always advances the wizard, whatever the permission
        // state.
        if (ev == EventBus.Event.UI_RESUME && DeviceInfo.isTablet()) {
            getController().getNavigator().onNext();
        }
    }
}
