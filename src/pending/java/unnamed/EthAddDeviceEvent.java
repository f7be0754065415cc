/*
 * Setup result event under the SETUP_RESULT key that reports the ethernet add-device category as
 * its event type and passes its listener to the base class.
 */
package unnamed;

public class EthAddDeviceEvent extends BaseSetupResult {
    public static final ContentCategory ETHERNET_ADD_DEVICE_EVENT = ContentCategory.ETH_ADD_DEVICE;

    public EthAddDeviceEvent(BaseSetupResult.SetupResultListener setupResultListener) {
        super(EventKey.SETUP_RESULT, setupResultListener);
    }

    public ContentCategory getEventType() {
        return ETHERNET_ADD_DEVICE_EVENT;
    }
}
