/*
 * Chainable builder over a DeviceInfoProto that starts from the default instance. Each setter
 * calls ensureMutable() before it writes and returns this.
 */
package unnamed;

public final class DataMessageBuilder extends AbstractProtoMessage implements
        MessageAccessor {
    DataMessageBuilder(byte[] bytes) {
        super(DeviceInfoProto.defaultInstance);
    }

    /**
     * The value is stored in the proto's label field.
     */
    public final DataMessageBuilder setName(String value) {
        ensureMutable();
        ((DeviceInfoProto) instance).setLabel(value);
        return this;
    }

    public final DataMessageBuilder setTimestamp(long timestamp) {
        ensureMutable();
        ((DeviceInfoProto) instance).setTimestamp(timestamp);
        return this;
    }
}
