/*
 * Declares read-only accessors for a device record's identifier, machine id, network address, type
 * and version.
 */
package Aios.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$DeviceInfoOrBuilder extends MessageLiteOrBuilder {
   Comms$NetAddress getAddress();

   MessageLite getDefaultInstanceForType();

   Comms$UUID getId();

   Comms$MachineId getMachid();

   Comms$DeviceInfo.DeviceType getType();

   int getTypeValue();

   Comms$DeviceInfo.Version getVersion();

   /**
    * Only address, id, machine id and version have presence checks; the type has none and is read
    * through getType or getTypeValue.
    */
   boolean hasAddress();

   boolean hasId();

   boolean hasMachid();

   boolean hasVersion();

   @Override
   boolean isInitialized();
}
