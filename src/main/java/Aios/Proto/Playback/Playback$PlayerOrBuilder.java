/*
 * Read-only view shared by a Player message and its builder: the Actions and Events fields, a
 * presence check for each, and the InfoCase value.
 */
package Aios.Proto.Playback;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Playback$PlayerOrBuilder extends MessageLiteOrBuilder {
    Playback$Player.Actions getActions();

    Playback$Player.InfoCase getInfoCase();

    Playback$Player.Events getEvents();

    MessageLite getDefaultInstanceForType();

    boolean hasActions();

    boolean hasEvents();

    @Override
    boolean isInitialized();
}
