/*
 * Declares read access to a message's actions and events parts, their presence checks, and its
 * info case.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$ManagerOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    PlayQueue$Manager.Actions getActions();

    PlayQueue$Manager.Events getEvents();

    PlayQueue$Manager.InfoCase getInfoCase();

    boolean hasActions();

    boolean hasEvents();

    @Override
    boolean isInitialized();
}
