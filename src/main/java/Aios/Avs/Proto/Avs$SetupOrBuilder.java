/*
 * Read-only accessors for a setup message: actions and events parts with presence checks, plus the
 * case of its info field.
 */
package Aios.Avs.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Avs$SetupOrBuilder extends MessageLiteOrBuilder {
    Avs$Setup.Actions getActions();

    MessageLite getDefaultInstanceForType();

    Avs$Setup.Events getEvents();

    Avs$Setup.InfoCase getInfoCase();

    boolean hasActions();

    boolean hasEvents();

    @Override
    boolean isInitialized();
}
