/*
 * Read-only view shared by the profile message and its builder; info holds at most one of actions
 * or events, and getInfoCase tells which.
 */
package Aios.Proto.Device;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Device$DeviceProfileOrBuilder extends MessageLiteOrBuilder {
    /**
     * Returns the default Actions instance, never null, when info holds events or nothing.
     */
    Device$DeviceProfile.Actions getActions();

    MessageLite getDefaultInstanceForType();

    Device$DeviceProfile.Events getEvents();

    Device$DeviceProfile.InfoCase getInfoCase();

    boolean hasActions();

    boolean hasEvents();

    @Override
    boolean isInitialized();
}
