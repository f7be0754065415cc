package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The mixed-setup rule in force for the current controller run, taken from the remote
 * "incompatibleFirmware" setting (AppPreferences' mixed-setup config, bundled default when none):
 * devices whose firmware is below the minimum are made to check for an update, once a run.
 */
public class RuntimeState {
    private final boolean active;
    private final String minimumFirmware;
    private final long threshold;
    private final Set<Integer> checkedIds = new HashSet<>();

    RuntimeState(boolean active, String minimumFirmware) {
        this.active = active;
        this.minimumFirmware = minimumFirmware;
        this.threshold = SystemUpdateController.parseVersion(minimumFirmware);
    }

    /**
     * Reads the config as it is now; called when the controller starts or resumes.
     */
    public static RuntimeState capture() {
        JSONObject config;
        try {
            config = new JSONObject(AppPreferences.getMixedSetupConfigOrDefault());
        } catch (Exception e) {
            config = new JSONObject();
        }
        String minimum = config.optString("minimumFirmware", "");
        return new RuntimeState(config.optBoolean("enabled", false) && !StringUtils.isEmpty(minimum), minimum);
    }

    public boolean isActive() {
        return active;
    }

    public String getMinimumFirmware() {
        return minimumFirmware;
    }

    public boolean isBelowThreshold(long version) {
        return version < threshold;
    }

    public boolean shouldCheck(int deviceId) {
        return !checkedIds.contains(deviceId);
    }

    public void markChecked(int deviceId) {
        checkedIds.add(deviceId);
    }

    /**
     * Remembers when and in which discovery session the mixed setup was last handled.
     */
    public void markHandled() {
        AppPreferences.setMixedSetupLastCheckTime(System.currentTimeMillis());
        AppPreferences.setMixedSetupLastCheckSession(String.valueOf(AppPreferences.getDiscoverySessionId()));
    }
}
