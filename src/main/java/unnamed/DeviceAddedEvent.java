package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a completed add-device setup: the method the device was added with.
 */
public class DeviceAddedEvent extends EventBase.Payload {

    public enum Method {
        ANALOG("Analog"),
        ETHERNET("Ethernet");

        private final String label;

        Method(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private final Method method;

    public DeviceAddedEvent(Method method) {
        this.method = method;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.ADD_DEVICE_METHOD.getKey(), method.getLabel());
        return bundle;
    }
}
