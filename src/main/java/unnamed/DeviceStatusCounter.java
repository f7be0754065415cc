package unnamed;

import com.velrelor.aios.aci.FirmwareUpdateCapability;

/**
 * A walk over the devices that counts those whose software update is pending (available, pending
 * or installing) and those whose update failed (check or download), handing each device to
 * onDevice. The software versions list gives each of the two its own section.
 */
public abstract class DeviceStatusCounter extends Callback3<DeviceConfigWrapper> {
    private int pending;
    private int failed;

    public abstract void onDevice(DeviceConfigWrapper device);

    @Override
    public void visit(DeviceConfigWrapper device) {
        UpdateChecker updater = device.getFirmwareUpdateConfig();
        FirmwareUpdateCapability.UpdateStatus status = updater != null ? updater.fetchUpdateStatus(true) : null;
        if (status == FirmwareUpdateCapability.UpdateStatus.UPDATE_AVAILABLE
                || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_PENDING
                || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS
                || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_COMPONENT_IN_PROGRESS) {
            pending++;
        } else if (status == FirmwareUpdateCapability.UpdateStatus.UPDATE_CHECK_FAILED
                || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_DOWNLOAD_FAILED) {
            failed++;
        }
        onDevice(device);
    }

    public int getPendingCount() {
        return pending;
    }

    public int getFailedCount() {
        return failed;
    }
}
