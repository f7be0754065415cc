package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.R;

/**
 * The page of the location services step (LocationView): its two messages, and where the flow
 * goes once the services are on, or when the step is cancelled or dismissed. The view is its only
 * caller; no flow pushes it.
 */
public abstract class LocationWizardController extends SettingsPage {

    /** The flow's side of the step. */
    public interface Navigator {
        void onLocationEnabled();

        void onLocationCancel();

        void onLocationDismiss();
    }

    public abstract Navigator getNavigator();

    public abstract String[] getMessages();

    public int getLayoutId() {
        return R.layout.location_view;
    }

    @Override
    public LocationView createView() {
        LocationView view = (LocationView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
