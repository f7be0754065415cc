package Aios.Proto.Playback;

import Aios.Proto.PlayQueue.PlayQueue$MediaInitiator;
import Aios.Proto.PlayQueue.PlayQueue$MediaSource;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the Command message and its builder. Each enum field has a pair of getters:
 * the Value getter gives the raw wire number and the other gives the enum constant.
 */
public interface Playback$CommandOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return The enum numeric value on the wire for origin.
     */
    int getOriginValue();
    /**
     * @return The origin.
     */
    PlayQueue$MediaInitiator getOrigin();

    /**
     * @return The enum numeric value on the wire for source.
     */
    int getSourceValue();
    /**
     * @return The source.
     */
    PlayQueue$MediaSource getSource();

    /**
     * @return The enum numeric value on the wire for type.
     */
    int getTypeValue();
    /**
     * @return The type.
     */
    Playback$Command.Type getType();

    /**
     * @return Whether the seek field is set.
     */
    boolean hasSeek();
    /**
     * @return The seek.
     */
    Playback$Command.Seek getSeek();

    /**
     * @return Whether the shuffle field is set.
     */
    boolean hasShuffle();
    /**
     * @return The shuffle.
     */
    boolean getShuffle();

    /**
     * @return Whether the volume field is set.
     */
    boolean hasVolume();
    /**
     * @return The volume.
     */
    Playback$Volume getVolume();

    /**
     * @return Whether the mute field is set.
     */
    boolean hasMute();
    /**
     * @return The mute.
     */
    Playback$Mute getMute();

    /**
     * @return Whether the playMode field is set.
     */
    boolean hasPlayMode();
    /**
     * @return The enum numeric value on the wire for playMode.
     */
    int getPlayModeValue();
    /**
     * @return The playMode.
     */
    Playback$PlayMode getPlayMode();

    /**
     * @return Whether the ducking field is set.
     */
    boolean hasDucking();
    /**
     * @return The ducking.
     */
    Playback$Ducking getDucking();

    /**
     * Tells which data field is set; callers check this before reading that field.
     */
    Playback$Command.DataCase getDataCase();

    MessageLite getDefaultInstanceForType();

    /**
     * Part of MessageLiteOrBuilder; the message and its builder each give their own answer.
     */
    @Override
    boolean isInitialized();
}
