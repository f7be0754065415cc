/*
 * Read-only view of the auth, device-settings and enabled sub-messages, shared by the message and
 * its builder so callers read either alike.
 */
package Aios.Avs.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Avs$StorageOrBuilder
extends MessageLiteOrBuilder {
    /**
     * Returns the default instance, not null, when unset.
     */
    public Avs$Auth getAuth();

    public MessageLite getDefaultInstanceForType();

    public Avs$DeviceSettings getDeviceSettings();

    public Avs$Enabled getEnabled();

    /**
     * Reports set or merged, not cleared.
     */
    public boolean hasAuth();

    public boolean hasDeviceSettings();

    public boolean hasEnabled();

    @Override
    public boolean isInitialized();
}
