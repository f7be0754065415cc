/*
 * Shows the update-available screen with a skip button and a later button, and decides from the
 * update importance and the device setup whether skipping is offered. The controller pushes
 * importance changes through onImportanceChanged, which only ever raises the stored requirement,
 * and a device detector re-checks skip visibility whenever devices come in or go out. The skip
 * button, and Back while that button is visible outside the DEV channel, run onPrimaryClick, which
 * either opens a non-cancelable later popup or asks the page to remind tonight. The later button
 * and the tonight actions are handed to the IntroPage subclass that hosts the view.
 */
package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.StationDetailPage;
import unnamed.ActionButton;
import unnamed.ActionItem;
import unnamed.AnalyticsScreen;
import unnamed.AppPreferences;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceControl;
import unnamed.DeviceDetector;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InputErrorHandler;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.ReleaseChannel;
import unnamed.RuntimeState;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.Tracker;

/** View to remind or skip an update. */
public class IntroView extends BaseDataView implements SystemUpdateController.UpdateImportanceListener {

    private SystemUpdateController presenter;
    private DeviceHostListener deviceHostListener;
    /**
     * Starts at NONE and is only replaced by a higher importance; read by skip visibility and by
     * onPrimaryClick.
     */
    private SystemUpdateController.UpdateImportance requirement = SystemUpdateController.UpdateImportance.NONE;

    protected AutoFitTextView skipButton;
    protected AutoFitTextView laterButton;

    public IntroView(Context context) {
        super(context);
    }

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroPage getCallbacks() {
        // The page this view is attached to must be an IntroPage, or the cast throws
        // ClassCastException.
        return (IntroPage) super.getPlayable();
    }

    public boolean onBackPressed() {
        // On the DEV release channel Back schedules the update for tonight; elsewhere it acts as a
        // skip click, but only while the skip button is visible.
        if (AppPreferences.getRegion() == ReleaseChannel.DEV) {
            SystemUpdateController.performUpdateAction(FirmwareUpdateCapability.UpdateAction.UA_TONIGHT);
        } else {
            if (skipButton.getVisibility() == View.VISIBLE) {
                onPrimaryClick();
            }
        }
        return false;
    }

    @Override
    public void onCancel() {
        skipButton.setOnClickListener(null);
        skipButton = null;
        laterButton.setOnClickListener(null);
        laterButton = null;
        presenter = null;
        super.onCancel();
    }

    @Override
    public void onDetach() {
        SystemUpdateController.removeImportanceListener(this);
        Tracker.dismiss(16);
        DetectorRegistry.unregister(deviceHostListener);
        deviceHostListener = null;
        super.onDetach();
    }

    @Override
    public void onImportanceChanged(SystemUpdateController.UpdateImportance importance) {
        // NONE hands control back to the controller's flow; any other importance is kept only if
        // its ordinal is above the stored one, so a weaker value after a stronger one changes
        // nothing.
        if (importance == SystemUpdateController.UpdateImportance.NONE) {
            presenter.resumeUpdateFlow();
        } else if (importance.ordinal() > getRequirement().ordinal()) {
            requirement = importance;
            // updateSkipVisibility already hides the button for ENFORCED or a mixed setup needing
            // an update check; only when it allows the button is it narrowed further here.
            // Example: OPTIONAL shows it labelled later, TONIGHT_ONLY shows it labelled update
            // tonight, any other importance hides it.
            if (updateSkipVisibility()) {
                boolean show = importance == SystemUpdateController.UpdateImportance.OPTIONAL
                               || importance == SystemUpdateController.UpdateImportance.TONIGHT_ONLY;
                skipButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                if (show) {
                    skipButton.setText(importance == SystemUpdateController.UpdateImportance.TONIGHT_ONLY
                                       ? AppResources.StringIds.updateTonightLabel : AppResources.StringIds.laterLabel);
                }
            }
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        SystemUpdateController.addImportanceListener(this);
        deviceHostListener = new DeviceHostListener();
        DetectorRegistry.register(deviceHostListener);
        // Sets the initial state against the requirement held so far; skipButton must already be
        // found by initViews.
        updateSkipVisibility();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        skipButton = findViewById(AppResources.ViewIds.introSkipButton);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performPrimaryClick(IntroView.this);
            }
        });

        laterButton = findViewById(AppResources.ViewIds.introLaterButton);
        laterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getCallbacks().onLaterSelected();
            }
        });

        presenter = (SystemUpdateController) ServiceLocator.get(SystemUpdateController.class);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSystemUpdateSpeakerUpdateAvail);
    }

    private boolean updateSkipVisibility() {
        RuntimeState runtimeState = DeviceControl.getRuntimeState();
        // Stays null when there is no runtime state, and a null checker lets the button show.
        DeviceConfigProvider.MixedSetupChecker checker = null;
        if (runtimeState != null) {
            checker = new DeviceConfigProvider.MixedSetupChecker(runtimeState);
            // The checker visits every device before needsUpdateCheck is asked.
            DeviceConfigProvider.forEachDevice(checker);
        }
        boolean show = checker == null || !checker.needsUpdateCheck();
        show = show && getRequirement() != SystemUpdateController.UpdateImportance.ENFORCED;
        Logger4.log("MixedSetup", String.format(Locale.US, "%s Update Skip button", show ? "Show" : "Hide"));
        // INVISIBLE keeps the button's layout space, so the surrounding layout does not shift when
        // it is hidden.
        skipButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        return show;
    }

    private SystemUpdateController.UpdateImportance getRequirement() {
        return requirement;
    }

    private void onPrimaryClick() {
        SystemUpdateController.UpdateImportance requirement = getRequirement();
        // Only OPTIONAL and TONIGHT_ONLY do anything; other requirements leave the click without
        // effect.
        if (requirement == SystemUpdateController.UpdateImportance.OPTIONAL) {
            showLaterPopup();
        } else if (requirement == SystemUpdateController.UpdateImportance.TONIGHT_ONLY) {
            getCallbacks().onRemindTonight();
        }
    }

    private void showLaterPopup() {
        // Marked not cancelable; it offers three actions: remind tonight through the page, remind
        // later through UA_REMIND, and skip.
        StationDetailPage menu = new StationDetailPage(StringResources.text(AppResources.StringIds.laterPopupTitle),
                                       StringResources.text(AppResources.StringIds.laterPopupMessage)) {
            @Override
            public boolean isCancelable() {
                return false;
            }
        };
        ActionItem item = new ActionItem(StringResources.text(AppResources.StringIds.updateTonightLabel)) {
            @Override
            public void run() {
                IntroView.this.getCallbacks().onRemindTonight();
            }
        };
        menu.addAction(item);
        item = new ActionItem(StringResources.text(AppResources.StringIds.remindLaterLabel)) {
            @Override
            public void run() {
                SystemUpdateController.performUpdateAction(FirmwareUpdateCapability.UpdateAction.UA_REMIND);
            }
        };
        menu.addAction(item);
        item = new ActionItem(StringResources.text(AppResources.StringIds.skipUpdateLabel)) {
            @Override
            public void run() {
                // Skipping asks for confirmation first: only the positive button sends UA_SKIP,
                // and the negative button carries a bare ButtonAction.
                ErrorMessage message = new ErrorMessage(StringResources.text(AppResources.StringIds.skipConfirmMessage));
                ActionButton action = new ActionButton(StringResources.text(AppResources.StringIds.confirmLabel), new ActionButton.ButtonAction() {
                    @Override
                    public void onConfirmed() {
                        SystemUpdateController.performUpdateAction(FirmwareUpdateCapability.UpdateAction.UA_SKIP);
                    }
                }, ActionButton.ButtonType.POSITIVE);
                message.addButton(action);
                action = new ActionButton(StringResources.text(AppResources.StringIds.cancelLabel), new ActionButton.ButtonAction(), ActionButton.ButtonType.NEGATIVE);
                message.addButton(action);
                ErrorController.showError(message);
            }
        };
        menu.addAction(item);
        // The analytics screen is set before the popup is handed to the host.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSystemUpdateLaterPopUp);
        ViewHandlerProvider.sendHostAction(menu);
    }

    /**
     * Static accessors for the anonymous click listener and the inner detector.
     */
    private static void performPrimaryClick(IntroView view) {
        view.onPrimaryClick();
    }

    private static boolean refreshSkipVisibility(IntroView view) {
        return view.updateSkipVisibility();
    }

    private class DeviceHostListener extends DeviceDetector {

        @Override
        public int getCount() {
            // Both device arrival and departure matter, because either can change the mixed-setup
            // result.
            return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(int handle, ConfigEventType type) {
            // Any event whose mask overlaps CONFIG_IN or CONFIG_OUT re-runs the skip check; others
            // are ignored.
            if ((type.getMask() & getCount()) > 0) {
                refreshSkipVisibility(IntroView.this);
            }
        }

        @Override
        public String getName() {
            return "Update:IntroView:DeviceHost";
        }
    }

    /**
     * Host page for the intro view; subclasses decide what later and remind tonight do.
     */
    public abstract static class IntroPage extends InputErrorHandler {

        @Override
        public int getFlags() {
            return 8;
        }

        @Override
        public String getTitle() {
            return StringResources.text(AppResources.StringIds.systemUpdateTitle);
        }

        @Override
        public IntroView getView() {
            // Inflates without a parent and runs initViews immediately, so the buttons and
            // controller exist before onAttach.
            IntroView view = (IntroView) getInflater().inflate(getLayoutResId(), null);
            view.initViews(getLayoutResId());
            return view;
        }

        public int getLayoutResId() {
            return AppResources.LayoutIds.systemUpdateIntroLayout;
        }

        public abstract void onLaterSelected();
        public abstract void onRemindTonight();
    }
}
