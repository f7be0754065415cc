package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.R;

/**
 * The page of the location permission step (LocationPermissionView): its two messages, whether
 * the step may be skipped, and where the flow goes on next, cancel and skip. The view is its only
 * caller; no flow pushes it.
 */
public abstract class PermissionWizardController extends SettingsPage {

    /** The flow's side of the step. */
    public interface Navigator {
        void onNext();

        void onCancel();

        void onSkip();

        boolean isSkippable();
    }

    public abstract Navigator getNavigator();

    public abstract String[] getMessages();

    public int getLayoutId() {
        return R.layout.location_permission_view;
    }

    @Override
    public LocationPermissionView createView() {
        LocationPermissionView view = (LocationPermissionView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
