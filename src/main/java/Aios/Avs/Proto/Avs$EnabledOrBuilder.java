/*
 * Read-only accessors shared by the enabled-flag message and its builder, exposing one boolean
 * field.
 */
package Aios.Avs.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Avs$EnabledOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    boolean getEnabled();

    @Override
    boolean isInitialized();
}
