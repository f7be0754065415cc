/*
 * Defines a lite protocol message holding an enabled flag and four repeated fields (alerts,
 * sources, devices, tags), each starting as an empty list. One DEFAULT_INSTANCE is created and
 * registered in the static initializer. dynamicMethod hands the runtime its message info, new
 * instances, builders and that default, selected by operation number. Presence of the enabled
 * field is tracked in bit 0 of bitField0.
 */
package unnamed;

import java.util.List;

public final class ProtoSettings extends GeneratedMessageLite implements MessageLiteOrBuilder {
    static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private int bitField0;

    private boolean enabled;
    private ProtobufList alertsList = emptyProtobufList();
    private ProtobufList sourcesList = emptyProtobufList();

    private ProtobufList devicesList = emptyProtobufList();
    private ProtobufList tagsList = emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    private ProtoSettings() {
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatches on method minus 1: 0 returns the byte 1, 2 builds the message info from the
        // object array, 3 returns a new empty message, 4 a builder, and 5 the shared default. Any
        // other value reaches throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", PbItem.class, "", PbItemGroup.class, "", PbEnumType.class, "", "", PbItem.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "", objArr);
            case 3:
                return new ProtoSettings();
            case 4:
                return new ProtoSettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final List getAlertsList() {
        return alertsList;
    }

    public final List getSourcesList() {
        return sourcesList;
    }

    public final List getDevicesList() {
        return devicesList;
    }

    public final boolean hasEnabledBit() {
        return (bitField0 & 1) != 0;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final List getTagsList() {
        return tagsList;
    }
}
