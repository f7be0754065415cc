package Aios.Avs.Proto;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Avs$EnabledOrBuilder extends Initializable {
    MessageLite getDefaultInstanceForType();

    /**
     * Unset reads as false; this message keeps no presence bit for the field.
     */
    boolean getEnabled();

    @Override
    boolean isInitialized();
}
