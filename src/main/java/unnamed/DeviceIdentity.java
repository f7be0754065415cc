package unnamed;

/**
 * What the troubleshooting dialog knows of the device it was raised for: its model, which the
 * troubleshooting pages show as the device's "address" ("Home 150 (Kitchen)") and the
 * dialog reports as the model, and its name. Both are read when the identity is made; a device
 * that is not known (id 0, or already gone) gives empty texts.
 */
public class DeviceIdentity {
    private final String model;
    private final String name;

    public DeviceIdentity(int deviceId) {
        DeviceConfigWrapper device = deviceId != 0 ? DeviceConfigProvider.getDevice(deviceId) : null;
        model = device != null ? StringUtils.normalize(device.getModelName()) : "";
        name = device != null ? StringUtils.normalize(device.getDeviceName()) : "";
    }

    public String getAddress() {
        return model;
    }

    public String getName() {
        return name;
    }
}
