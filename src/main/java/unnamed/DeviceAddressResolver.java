package unnamed;

import com.velrelor.aios.aci.DeviceInfo;

/**
 * The network address of a device the troubleshooter lists: the IP of the first of its logical
 * devices (player, then the others) that the app knows as a configurable device; "" when none is.
 */
public class DeviceAddressResolver {

    private final DeviceInfo info;

    public DeviceAddressResolver(DeviceInfo info) {
        this.info = info;
    }

    public String resolve() {
        if (info == null) {
            return "";
        }
        for (DeviceInfo.LogicDeviceType type : DeviceInfo.LogicDeviceType.values()) {
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(info.getLogicDeviceID(type));
            if (device != null) {
                String ip = device.getDeviceIp();
                if (!StringUtils.isEmpty(ip)) {
                    return ip;
                }
            }
        }
        return "";
    }
}
