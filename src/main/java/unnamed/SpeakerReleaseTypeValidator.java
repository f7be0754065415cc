/*
 * Checks each bound speaker's release channel against the controller's channel and shows a
 * mismatch dialog at most once. bind treats its position as a player id, looks the device up,
 * skips missing devices and extenders, and logs both channel names before comparing. A production
 * controller with a production_test speaker counts as a match; any other difference raises the
 * dialog unless demo mode is on.
 */
package unnamed;

import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * Validates the online speaker release types against release type that this controller was released
 * with.
 */
public class SpeakerReleaseTypeValidator extends DeviceDetector {

    private ReleaseChannel controllerReleaseType;
    /**
     * Static, so once the warning is shown it is silenced for every validator instance for as long
     * as the class stays loaded.
     */
    private static boolean mismatchWarningShown = false;

    public SpeakerReleaseTypeValidator(ReleaseChannel controllerType) {
        controllerReleaseType = controllerType;
    }

    @Override
    public String getName() {
        return "Speaker release type validator";
    }

    @Override
    public int getCount() {
        return ConfigEventType.CONFIG_IN.getValue();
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
    public void bind(int position, ConfigEventType groupTitleTextID) {
        // The group title argument is unused; only the position, taken as the player id, drives
        // the check.
        validateDevice(position);
    }

    private void validateDevice(int playerId) {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(playerId);

        if (device != null && !device.isExtender()) {
            String controllerTypeName = controllerReleaseType.name();
            ReleaseChannel deviceType = ReleaseChannel
                .fromString(device.getReleaseType());
            String speakerTypeName = deviceType.name();
            Logger4.info("ReleaseType",
                String.format("Validate: %s (%s) vs Controller (%s)", device.getDeviceName(),
                    speakerTypeName, controllerTypeName
                ));
            if (deviceType != controllerReleaseType) {

                // A 'production' controller and a 'production_test' speaker are treated as a match.
                if (controllerReleaseType == ReleaseChannel.PRODUCTION &&
                    deviceType == ReleaseChannel.PRODUCTION_TEST) {

                    Logger4.info("ReleaseType",
                        "  Mismatch handling excluded for device with 'production_test'");

                } else if (!mismatchWarningShown) {

                    // In demo mode the flag is left false, so a later mismatch outside demo mode
                    // can still show the dialog.
                    if (!DeviceControl.isDemoMode()) {
                        mismatchWarningShown = true;
                        DialogModel dlgModel = new DialogModel(
                            StringResources.getString(StringIds.DC),
                            StringResources.getString(StringIds.CC));
                        EventBus.showError(dlgModel);
                    }
                }
            }

        }
    }

}
