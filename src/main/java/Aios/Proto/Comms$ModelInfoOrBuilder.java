/*
 * Declares the reads for model data: a name as text or as bytes, brand and category as enums with
 * their raw int values, a repeated capability list, and optional alias and volume sub-messages
 * with has checks.
 */
package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$ModelInfoOrBuilder extends MessageLiteOrBuilder {
    Comms$ModelInfo.ModelAlias getAlias();

    Comms$ModelInfo.Brand getBrand();

    int getBrandValue();

    /**
     * Index i runs from 0 to getCapabilitiesCount() - 1.
     */
    Comms$ModelInfo.Capability getCapabilities(int i);

    int getCapabilitiesCount();

    List<Comms$ModelInfo.Capability> getCapabilitiesList();

    /**
     * Raw int form of the same list entry.
     */
    int getCapabilitiesValue(int i);

    List<Integer> getCapabilitiesValueList();

    Comms$ModelInfo.Category getCategory();

    int getCategoryValue();

    MessageLite getDefaultInstanceForType();

    String getName();

    ByteString getNameBytes();

    Comms$ModelInfo.VolumeControl getVolume();

    boolean hasAlias();

    boolean hasVolume();

    @Override
    boolean isInitialized();
}
