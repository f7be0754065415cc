/*
 * Shows a wizard step that asks for coarse location permission and moves the user on through the
 * PermissionWizardController's navigator. initViews finds the buttons and message views and wires
 * their clicks. onAttach then fills in the messages from the controller, shows or hides the skip
 * button and registers for network events, which onDetach removes again. On a phone, Next starts
 * the runtime request; its callback moves on when permission is granted, or opens a dialog that
 * leads to the app's system settings page when it is denied quickly. On a tablet, Next and any UI
 * resume event skip the request and move on directly.
 */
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

import unnamed.ActionButton;
import unnamed.Analytics;
import unnamed.AppInfo;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.EventKey;
import unnamed.Logger4;
import unnamed.NetworkMonitor;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.TrackingAction;
import unnamed.TrackingLabel;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class LocationPermissionView extends BaseDataView implements NetworkMonitor.NetworkListener {

    /**
     * Permission set passed to the runtime request; it holds only the coarse location permission.
     * It is public, static and non-final, so other code can read or reassign it.
     */
    public static String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * These views are looked up in initViews and nulled again in onCancel. onAttach dereferences
     * messageText, messageText2 and cancelButton, so it must run after initViews, and not after
     * onCancel unless initViews runs again first.
     */
    private TextView cancelButton;
    private TextView nextButton;
    private TextView messageText2;
    private TextView messageText;

    public LocationPermissionView(Context context) {
        super(context);
    }

    /**
     * Asks for the permissions in locationPermissions and handles the result for each permission.
     * The start time is taken before the request so the callback can tell how long the user took
     * to answer.
     */
    private void requestLocationPermission() {
        // elapsedRealtime is monotonic, so the measured gap is not affected by changes to the wall
        // clock.
        final long start = SystemClock.elapsedRealtime();
        ViewHandlerProvider.requestPermissions(locationPermissions, new ViewHandlerProvider.PermissionCallback() {
            @Override
            public int getRequestId() {
                return 10;
            }

            @Override
            public void onPermissionResult(String permission, boolean granted) {
                Logger4.logDebug("Cable-less", String.format(Locale.US, "Location permission granted: %s", granted));
                // Granted logs allow and advances the wizard. Denied logs deny and stays on this
                // screen: for example, a deny 300 ms after the request opens the settings dialog,
                // while a deny after 2000 ms leaves the screen as it is.
                if (granted) {
                    Analytics.logEventWithData(TrackingAction.actionLocationPermissionPrompt, EventKey.ACTION, TrackingLabel.labelLocationAllow);
                    getController().getNavigator().onNext();
                } else {
                    Analytics.logEventWithData(TrackingAction.actionLocationPermissionPrompt, EventKey.ACTION, TrackingLabel.labelLocationDeny);
                    // Denied almost instantly: offer to open the app settings instead
                    if (SystemClock.elapsedRealtime() - start < 500) {
                        showPermissionDeniedDialog();
                    }
                }
            }
        });
    }

    /**
     * Builds an error-style dialog with a negative Dismiss button that has no action and a
     * positive button that opens this app's details page in system settings, then hands the dialog
     * to ErrorController to show.
     */
    private void showPermissionDeniedDialog() {
        Analytics.logEventWithData(TrackingAction.actionRequestLocationPermission, EventKey.ACTION, TrackingLabel.labelLocationOpenSettingsDialog);
        ErrorMessage dlg = new ErrorMessage(StringResources.getString(R.string.permission_location_deny_all_dialog));
        dlg.addButton(new ActionButton(StringResources.getString(R.string.dismiss), null, ActionButton.ButtonType.NEGATIVE));
        dlg.addButton(new ActionButton(StringResources.getString(R.string.permission_location_services_goto_settings), new ActionButton.ButtonAction() {
            @Override
            public void onClick() {
                Analytics.logEventWithData(TrackingAction.actionRequestLocationPermission, EventKey.ACTION, TrackingLabel.labelLocationOpenSettings);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package URI selects this app's own details page. NEW_TASK starts settings in
                // its own task, and the other two flags keep it out of history and out of the
                // recents list.
                intent.setData(Uri.parse("package:" + AppInfo.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                ViewHandlerProvider.dispatchIntent(intent);
            }
        }, ActionButton.ButtonType.POSITIVE));
        ErrorController.showError(dlg);
    }

    /**
     * Casts the playable held by BaseDataView, so it throws ClassCastException if this view is
     * bound to anything other than a PermissionWizardController.
     */
    public PermissionWizardController getController() {
        return (PermissionWizardController) super.getPlayable();
    }

    public boolean isHeaderVisible() {
        return false;
    }

    /**
     * Clears the click listeners so the anonymous listeners, which hold this view, drop their
     * links to it. It then drops the view references before the base cleanup runs.
     */
    @Override
    public void onCancel() {
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
        messageText = null;
        messageText2 = null;
        super.onCancel();
    }

    /**
     * Back acts as a cancel: it logs the cancel and asks the navigator to cancel the wizard.
     */
    @Override
    protected void navigateBack() {
        Analytics.logEventWithData(TrackingAction.actionRequestLocationPermission, EventKey.ACTION, TrackingLabel.labelLocationCancel);
        getController().getNavigator().onCancel();
    }

    @Override
    public void onDetach()
    {
        NetworkMonitor.removeListener(this);
        super.onDetach();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // Skip goes straight to onSkip with no analytics; whether the button is visible at all is
        // decided later in onAttach.
        cancelButton = (TextView)this.findViewById(R.id.skip);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController().getNavigator().onSkip();
            }
        });
        nextButton = (TextView)this.findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEventWithData(TrackingAction.actionRequestLocationPermission, EventKey.ACTION, TrackingLabel.labelLocationContinue);
                // Tablets never see the permission prompt: they set the static ExitWizard flag and
                // advance at once.
                if (AppInfo.isTablet()) {
                    ExitWizard.exitWizard = true;
                    getController().getNavigator().onNext();
                } else {
                    requestLocationPermission();
                }
            }
        });
        messageText = (TextView)this.findViewById(R.id.message);
        messageText2 = (TextView)this.findViewById(R.id.message2);

        addMenuButton();
    }

    public LocationPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttach(Page data) {
        super.onAttach(data);

        // Up to two messages are shown, index 0 in the first text view and index 1 in the second.
        // A null or shorter array leaves the remaining views unchanged, and any extra entries are
        // ignored.
        String[] messages = getController().getMessages();
        if (messages != null) {
            if (messages.length > 0) {
                messageText.setText(messages[0]);
            }
            if (messages.length > 1) {
                messageText2.setText(messages[1]);
            }
        }
        cancelButton.setVisibility(getController().getNavigator().isSkippable() ? VISIBLE : GONE);
        NetworkMonitor.addListener(this);
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent ev) {
        if (ev == NetworkMonitor.NetworkEvent.UI_RESUME && AppInfo.isTablet()) {
            getController().getNavigator().onNext();
        }
    }
}
