package unnamed;

import com.velrelor.aios.aci.BluetoothConfigCapability;

/**
 * Wraps a device's BluetoothConfigCapability. Without a capability the device is never active.
 */
public class BluetoothConfig {

    private BluetoothConfigCapability capability;
    private int index;

    public BluetoothConfig(BluetoothConfigCapability capability, int index) {
        this.capability = capability;
        this.index = index;
    }

    /**
     * True while the device is sending its audio out over Bluetooth.
     */
    public boolean isActive() {
        BluetoothConfigCapability bluetoothConfigCapability = capability;
        return bluetoothConfigCapability != null && bluetoothConfigCapability.isTxActive();
    }
}
