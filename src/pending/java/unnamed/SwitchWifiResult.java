/*
 * Setup result for the Wi-Fi switch add-device flow, carrying an optional failure reason and a
 * retry count. getErrorMessage returns the reason's text, or an empty string when no failure is
 * set.
 */
package unnamed;

import android.os.Bundle;

public class SwitchWifiResult extends BaseSetupResult {

    public static final ContentCategory setupType = ContentCategory.SWITCH_WIFI_ADD_DEVICE;

    public enum FailureReason {
        CREDENTIALS("Wi-Fi credentials"),
        TIMEOUT("Device not discovered"),
        AP_SCAN_ERR("No Wi-Fi networks found");

        public String message;

        FailureReason(String message) {
            this.message = message;
        }

    }

    private FailureReason failure;
    private int retryCount = 0;

    public SwitchWifiResult(SetupResultListener bodyReceiver) {
        super(EventKey.SETUP_RESULT, bodyReceiver);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        // Only whether a retry happened matters: the stored value is 1 whatever the count, so
        // three retries still store 1.
        if (retryCount > 0) {
            bundle.putInt(EventKey.NETWORK_MISMATCH.getKey(), 1);
        }
        return bundle;
    }

    @Override
    public String getErrorMessage() {
        return failure != null ? failure.message : "";
    }

    public ContentCategory getSetupType() {
        return setupType;
    }

    public SwitchWifiResult setFailure(FailureReason failure) {
        this.failure = failure;
        return this;
    }

    public SwitchWifiResult incrementRetryCount() {
        retryCount++;
        return this;
    }
}
