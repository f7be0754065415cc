package Aios.Proto.PlayQueue;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

/**
 * Protobuf lite enum of media types, numbered 0 through 7; UNRECOGNIZED (-1) covers numbers this
 * build does not know.
 */
public enum PlayQueue$MediaType implements Internal.EnumLite {
  /**
   * <code>MEDIA_TYPE_UNKNOWN = 0;</code>
   */
  MEDIA_TYPE_UNKNOWN(0),
  /**
   * <code>MEDIA_TYPE_PLAYLIST = 1;</code>
   */
  MEDIA_TYPE_PLAYLIST(1),
  /**
   * <code>MEDIA_TYPE_LIVE = 2;</code>
   */
  MEDIA_TYPE_LIVE(2),
  /**
   * <code>MEDIA_TYPE_CUSTOM_ARTIST = 3;</code>
   */
  MEDIA_TYPE_CUSTOM_ARTIST(3),
  /**
   * <code>MEDIA_TYPE_CUSTOM_TRACK = 4;</code>
   */
  MEDIA_TYPE_CUSTOM_TRACK(4),
  /**
   * <code>MEDIA_TYPE_CUSTOM_TALK = 5;</code>
   */
  MEDIA_TYPE_CUSTOM_TALK(5),
  /**
   * <code>MEDIA_TYPE_CUSTOM_STATION = 6;</code>
   */
  MEDIA_TYPE_CUSTOM_STATION(6),
  /**
   * <code>MEDIA_TYPE_FLOW = 7;</code>
   */
  MEDIA_TYPE_FLOW(7),
  /**
   * Never produced by forNumber, which returns null for unknown numbers, so null and UNRECOGNIZED
   * must both be handled by callers.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>MEDIA_TYPE_UNKNOWN = 0;</code>
   */
  public static final int MEDIA_TYPE_UNKNOWN_VALUE = 0;
  /**
   * <code>MEDIA_TYPE_PLAYLIST = 1;</code>
   */
  public static final int MEDIA_TYPE_PLAYLIST_VALUE = 1;
  /**
   * <code>MEDIA_TYPE_LIVE = 2;</code>
   */
  public static final int MEDIA_TYPE_LIVE_VALUE = 2;
  /**
   * <code>MEDIA_TYPE_CUSTOM_ARTIST = 3;</code>
   */
  public static final int MEDIA_TYPE_CUSTOM_ARTIST_VALUE = 3;
  /**
   * <code>MEDIA_TYPE_CUSTOM_TRACK = 4;</code>
   */
  public static final int MEDIA_TYPE_CUSTOM_TRACK_VALUE = 4;
  /**
   * <code>MEDIA_TYPE_CUSTOM_TALK = 5;</code>
   */
  public static final int MEDIA_TYPE_CUSTOM_TALK_VALUE = 5;
  /**
   * <code>MEDIA_TYPE_CUSTOM_STATION = 6;</code>
   */
  public static final int MEDIA_TYPE_CUSTOM_STATION_VALUE = 6;
  /**
   * <code>MEDIA_TYPE_FLOW = 7;</code>
   */
  public static final int MEDIA_TYPE_FLOW_VALUE = 7;


  @Override
  public final int getNumber() {
    // Instead of throwing, the error is shown and 0 is returned, which is the same number as
    // MEDIA_TYPE_UNKNOWN.
    if (this == UNRECOGNIZED) {
      ErrorDisplay.show(
          "Can't get the number of an unknown enum value.");
      return 0;
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static PlayQueue$MediaType valueOf(int value) {
    // Same result as forNumber, including null when no constant has the number.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PlayQueue$MediaType forNumber(int value) {
    // Only 0 through 7 give a constant; any other number, including -1, gives null.
    switch (value) {
      case 0: return MEDIA_TYPE_UNKNOWN;
      case 1: return MEDIA_TYPE_PLAYLIST;
      case 2: return MEDIA_TYPE_LIVE;
      case 3: return MEDIA_TYPE_CUSTOM_ARTIST;
      case 4: return MEDIA_TYPE_CUSTOM_TRACK;
      case 5: return MEDIA_TYPE_CUSTOM_TALK;
      case 6: return MEDIA_TYPE_CUSTOM_STATION;
      case 7: return MEDIA_TYPE_FLOW;
      default: return null;
    }
  }

  /**
   * Value map used by the protobuf runtime; it delegates to forNumber, so it returns null for
   * unknown numbers and stays in step with the switch.
   */
  public static Internal.EnumLiteMap<PlayQueue$MediaType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      PlayQueue$MediaType> internalValueMap =
        new Internal.EnumLiteMap<PlayQueue$MediaType>() {
          @Override
          public PlayQueue$MediaType findValueByNumber(int number) {
            return PlayQueue$MediaType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return MediaTypeVerifier.INSTANCE;
  }

  /**
   * Single shared stateless instance; the range check depends only on forNumber.
   */
  private static final class MediaTypeVerifier implements
       Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE =
        new MediaTypeVerifier();
    @Override
    public boolean isInRange(int number) {
      // For example 7 is in range, while 8 and -1 are not.
      return PlayQueue$MediaType.forNumber(number) != null;
    }
  }

  private final int value;

  private PlayQueue$MediaType(int value) {
    this.value = value;
  }
}
