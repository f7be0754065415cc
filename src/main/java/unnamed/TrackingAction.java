package unnamed;

/**
 * The location steps' analytics events (the location permission and location services steps of
 * the setup): each is reported under its own name, with the user's choice as its TrackingLabel.
 */
public enum TrackingAction implements EventAction {
    actionRequestLocationPermission,
    actionLocationPermissionPrompt,
    actionRequestLocationSetting,
    actionRequestLocationSettingEnabled;

    @Override
    public String getEventName() {
        return name();
    }
}
