package unnamed;

/**
 * The choices reported with the location steps' TrackingAction events.
 */
public enum TrackingLabel {
    labelLocationAllow,
    labelLocationDeny,
    labelLocationContinue,
    labelLocationCancel,
    labelLocationOpenSettings,
    labelLocationOpenSettingsDialog,
    labelLocationYes,
    labelLocationNo
}
