package Aios.Proto.PlayQueue;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

/**
 * Protobuf lite enum whose constants carry their wire numbers; UNRECOGNIZED (-1) is for numbers
 * this build has no constant for.
 */
public enum PlayQueue$MediaInitiator implements Internal.EnumLite {
  /**
   * <code>MEDIA_INITIATOR_UNKNOWN = 0;</code>
   */
  MEDIA_INITIATOR_UNKNOWN(0),
  /**
   * <code>MEDIA_INITIATOR_ALEXA = 1;</code>
   */
  MEDIA_INITIATOR_ALEXA(1),
  /**
   * <code>MEDIA_INITIATOR_GOOGLE = 2;</code>
   */
  MEDIA_INITIATOR_GOOGLE(2),
  /**
   * <code>MEDIA_INITIATOR_APP = 3;</code>
   */
  MEDIA_INITIATOR_APP(3),
  /**
   * <code>MEDIA_INITIATOR_INTERNAL = 4;</code>
   */
  MEDIA_INITIATOR_INTERNAL(4),
  /**
   * <code>MEDIA_INITIATOR_AUDIO_SRC = 5;</code>
   */
  MEDIA_INITIATOR_AUDIO_SRC(5),
  /**
   * <code>MEDIA_INITIATOR_AVS = 6;</code>
   */
  MEDIA_INITIATOR_AVS(6),
  /**
   * Never returned by forNumber, which yields null instead, so code converting raw numbers must
   * handle null separately from this constant.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>MEDIA_INITIATOR_UNKNOWN = 0;</code>
   */
  public static final int MEDIA_INITIATOR_UNKNOWN_VALUE = 0;
  /**
   * <code>MEDIA_INITIATOR_ALEXA = 1;</code>
   */
  public static final int MEDIA_INITIATOR_ALEXA_VALUE = 1;
  /**
   * <code>MEDIA_INITIATOR_GOOGLE = 2;</code>
   */
  public static final int MEDIA_INITIATOR_GOOGLE_VALUE = 2;
  /**
   * <code>MEDIA_INITIATOR_APP = 3;</code>
   */
  public static final int MEDIA_INITIATOR_APP_VALUE = 3;
  /**
   * <code>MEDIA_INITIATOR_INTERNAL = 4;</code>
   */
  public static final int MEDIA_INITIATOR_INTERNAL_VALUE = 4;
  /**
   * <code>MEDIA_INITIATOR_AUDIO_SRC = 5;</code>
   */
  public static final int MEDIA_INITIATOR_AUDIO_SRC_VALUE = 5;
  /**
   * <code>MEDIA_INITIATOR_AVS = 6;</code>
   */
  public static final int MEDIA_INITIATOR_AVS_VALUE = 6;


  @Override
  public final int getNumber() {
    // Asking UNRECOGNIZED for its number shows an error and returns 0 rather than throwing, so
    // callers get the same number as MEDIA_INITIATOR_UNKNOWN and cannot tell the two apart by
    // number.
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
  public static PlayQueue$MediaInitiator valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PlayQueue$MediaInitiator forNumber(int value) {
    // Only 0 through 6 map to constants; any other value, including -1, gives null.
    switch (value) {
      case 0: return MEDIA_INITIATOR_UNKNOWN;
      case 1: return MEDIA_INITIATOR_ALEXA;
      case 2: return MEDIA_INITIATOR_GOOGLE;
      case 3: return MEDIA_INITIATOR_APP;
      case 4: return MEDIA_INITIATOR_INTERNAL;
      case 5: return MEDIA_INITIATOR_AUDIO_SRC;
      case 6: return MEDIA_INITIATOR_AVS;
      default: return null;
    }
  }

  /**
   * The map and the verifier both delegate to forNumber, so adding a case there is enough to make
   * them accept a new number.
   */
  public static Internal.EnumLiteMap<PlayQueue$MediaInitiator>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      PlayQueue$MediaInitiator> internalValueMap =
        new Internal.EnumLiteMap<PlayQueue$MediaInitiator>() {
          @Override
          public PlayQueue$MediaInitiator findValueByNumber(int number) {
            return PlayQueue$MediaInitiator.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return MediaInitiatorVerifier.INSTANCE;
  }

  private static final class MediaInitiatorVerifier implements
       Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE =
        new MediaInitiatorVerifier();
    @Override
    public boolean isInRange(int number) {
      // A number is in range exactly when forNumber knows it, so -1 and 7 both fail.
      return PlayQueue$MediaInitiator.forNumber(number) != null;
    }
  }

  /**
   * Set once from the constant's declaration; read directly only through getNumber.
   */
  private final int value;

  private PlayQueue$MediaInitiator(int value) {
    this.value = value;
  }
}
