/*
 * Maps the media-source numbers 0 through 51 to enum constants and back, as a protobuf lite enum.
 * forNumber is the single lookup: the deprecated valueOf, the shared EnumLiteMap and the verifier
 * all delegate to it, so a number counts as known exactly when forNumber returns non-null.
 * getNumber goes the other way and reads the value stored by the constructor. The exception is
 * UNRECOGNIZED, which it reports through ErrorDisplay and answers with 0. Nothing here is mutable:
 * the map is built once during class initialization and the verifier once when its holder class
 * initializes.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.Internal;

import unnamed.ErrorDisplay;

/**
 * Each constant carries its protobuf number in value, and the numbers 0 to 51 are contiguous. They
 * match the case labels in forNumber and the _VALUE constants below, so a new constant needs all
 * three updated together for lookups to find it.
 */
public enum PlayQueue$MediaSource implements Internal.EnumLite {
  /**
   * <code>MEDIA_SRC_UNKNOWN = 0;</code>
   */
  MEDIA_SRC_UNKNOWN(0),
  /**
   * <code>MEDIA_SRC_MEDIA_SERVER = 1;</code>
   */
  MEDIA_SRC_MEDIA_SERVER(1),
  /**
   * <code>MEDIA_SRC_SPOTIFY = 2;</code>
   */
  MEDIA_SRC_SPOTIFY(2),
  /**
   * <code>MEDIA_SRC_PANDORA = 3;</code>
   */
  MEDIA_SRC_PANDORA(3),
  /**
   * <code>MEDIA_SRC_NAPSTER = 4;</code>
   */
  MEDIA_SRC_NAPSTER(4),
  /**
   * <code>MEDIA_SRC_TUNEIN = 5;</code>
   */
  MEDIA_SRC_TUNEIN(5),
  /**
   * <code>MEDIA_SRC_DEEZER = 6;</code>
   */
  MEDIA_SRC_DEEZER(6),
  /**
   * <code>MEDIA_SRC_IHEARTRADIO = 7;</code>
   */
  MEDIA_SRC_IHEARTRADIO(7),
  /**
   * <code>MEDIA_SRC_SIRIUSXM = 8;</code>
   */
  MEDIA_SRC_SIRIUSXM(8),
  /**
   * <code>MEDIA_SRC_AMAZONMUSIC = 9;</code>
   */
  MEDIA_SRC_AMAZONMUSIC(9),
  /**
   * <code>MEDIA_SRC_TIDAL = 10;</code>
   */
  MEDIA_SRC_TIDAL(10),
  /**
   * <code>MEDIA_SRC_SOUNDCLOUD = 11;</code>
   */
  MEDIA_SRC_SOUNDCLOUD(11),
  /**
   * <code>MEDIA_SRC_MOODMIX = 12;</code>
   */
  MEDIA_SRC_MOODMIX(12),
  /**
   * <code>MEDIA_SRC_JUKE = 13;</code>
   */
  MEDIA_SRC_JUKE(13),
  /**
   * <code>MEDIA_SRC_AWA = 14;</code>
   */
  MEDIA_SRC_AWA(14),
  /**
   * <code>MEDIA_SRC_QPLAY = 15;</code>
   */
  MEDIA_SRC_QPLAY(15),
  /**
   * <code>MEDIA_SRC_USB = 16;</code>
   */
  MEDIA_SRC_USB(16),
  /**
   * <code>MEDIA_SRC_MOBILE = 17;</code>
   */
  MEDIA_SRC_MOBILE(17),
  /**
   * <code>MEDIA_SRC_AIRPLAY = 18;</code>
   */
  MEDIA_SRC_AIRPLAY(18),
  /**
   * <code>MEDIA_SRC_BLUETOOTH = 19;</code>
   */
  MEDIA_SRC_BLUETOOTH(19),
  /**
   * <code>MEDIA_SRC_TUNER = 20;</code>
   */
  MEDIA_SRC_TUNER(20),
  /**
   * <code>MEDIA_SRC_CD_CDDA = 21;</code>
   */
  MEDIA_SRC_CD_CDDA(21),
  /**
   * <code>MEDIA_SRC_CD_DATA = 22;</code>
   */
  MEDIA_SRC_CD_DATA(22),
  /**
   * <code>MEDIA_SRC_CD_NO_DISC = 23;</code>
   */
  MEDIA_SRC_CD_NO_DISC(23),
  /**
   * <code>MEDIA_SRC_INPUT_ANALOG_IN = 24;</code>
   */
  MEDIA_SRC_INPUT_ANALOG_IN(24),
  /**
   * <code>MEDIA_SRC_INPUT_TUNER = 25;</code>
   */
  MEDIA_SRC_INPUT_TUNER(25),
  /**
   * <code>MEDIA_SRC_INPUT_CD = 26;</code>
   */
  MEDIA_SRC_INPUT_CD(26),
  /**
   * <code>MEDIA_SRC_INPUT_AUX = 27;</code>
   */
  MEDIA_SRC_INPUT_AUX(27),
  /**
   * <code>MEDIA_SRC_INPUT_LINE_IN = 28;</code>
   */
  MEDIA_SRC_INPUT_LINE_IN(28),
  /**
   * <code>MEDIA_SRC_INPUT_COAX = 29;</code>
   */
  MEDIA_SRC_INPUT_COAX(29),
  /**
   * <code>MEDIA_SRC_INPUT_HDMI = 30;</code>
   */
  MEDIA_SRC_INPUT_HDMI(30),
  /**
   * <code>MEDIA_SRC_INPUT_HDMIARC = 31;</code>
   */
  MEDIA_SRC_INPUT_HDMIARC(31),
  /**
   * <code>MEDIA_SRC_INPUT_BLURAY = 32;</code>
   */
  MEDIA_SRC_INPUT_BLURAY(32),
  /**
   * <code>MEDIA_SRC_INPUT_CBLSAT = 33;</code>
   */
  MEDIA_SRC_INPUT_CBLSAT(33),
  /**
   * <code>MEDIA_SRC_INPUT_DVD = 34;</code>
   */
  MEDIA_SRC_INPUT_DVD(34),
  /**
   * <code>MEDIA_SRC_INPUT_OPTICAL = 35;</code>
   */
  MEDIA_SRC_INPUT_OPTICAL(35),
  /**
   * <code>MEDIA_SRC_INPUT_GAME = 36;</code>
   */
  MEDIA_SRC_INPUT_GAME(36),
  /**
   * <code>MEDIA_SRC_INPUT_HD_RADIO = 37;</code>
   */
  MEDIA_SRC_INPUT_HD_RADIO(37),
  /**
   * <code>MEDIA_SRC_INPUT_MEDIA_PLAYER = 38;</code>
   */
  MEDIA_SRC_INPUT_MEDIA_PLAYER(38),
  /**
   * <code>MEDIA_SRC_INPUT_PHONO = 39;</code>
   */
  MEDIA_SRC_INPUT_PHONO(39),
  /**
   * <code>MEDIA_SRC_INPUT_TV_AUDIO = 40;</code>
   */
  MEDIA_SRC_INPUT_TV_AUDIO(40),
  /**
   * <code>MEDIA_SRC_INPUT_USBDAC = 41;</code>
   */
  MEDIA_SRC_INPUT_USBDAC(41),
  /**
   * <code>MEDIA_SRC_INPUT_RECORDER = 42;</code>
   */
  MEDIA_SRC_INPUT_RECORDER(42),
  /**
   * <code>MEDIA_SRC_AVS = 43;</code>
   */
  MEDIA_SRC_AVS(43),
  /**
   * <code>MEDIA_SRC_ZONE = 44;</code>
   */
  MEDIA_SRC_ZONE(44),
  /**
   * <code>MEDIA_SRC_INPUT_TV = 45;</code>
   */
  MEDIA_SRC_INPUT_TV(45),
  /**
   * <code>MEDIA_SRC_AUDIBLE = 46;</code>
   */
  MEDIA_SRC_AUDIBLE(46),
  /**
   * <code>MEDIA_SRC_DHITS = 47;</code>
   */
  MEDIA_SRC_DHITS(47),
  /**
   * <code>MEDIA_SRC_UTA_PASS = 48;</code>
   */
  MEDIA_SRC_UTA_PASS(48),
  /**
   * <code>MEDIA_SRC_SAAVN = 49;</code>
   */
  MEDIA_SRC_SAAVN(49),
  /**
   * <code>MEDIA_SRC_GIMMERADIO = 50;</code>
   */
  MEDIA_SRC_GIMMERADIO(50),
  /**
   * <code>MEDIA_SRC_GAANA = 51;</code>
   */
  MEDIA_SRC_GAANA(51),
  /**
   * UNRECOGNIZED carries -1, which no case in forNumber matches, so it is never produced by a
   * numeric lookup. getNumber treats it separately from every other constant.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>MEDIA_SRC_UNKNOWN = 0;</code>
   */
  public static final int MEDIA_SRC_UNKNOWN_VALUE = 0;
  /**
   * <code>MEDIA_SRC_MEDIA_SERVER = 1;</code>
   */
  public static final int MEDIA_SRC_MEDIA_SERVER_VALUE = 1;
  /**
   * <code>MEDIA_SRC_SPOTIFY = 2;</code>
   */
  public static final int MEDIA_SRC_SPOTIFY_VALUE = 2;
  /**
   * <code>MEDIA_SRC_PANDORA = 3;</code>
   */
  public static final int MEDIA_SRC_PANDORA_VALUE = 3;
  /**
   * <code>MEDIA_SRC_NAPSTER = 4;</code>
   */
  public static final int MEDIA_SRC_NAPSTER_VALUE = 4;
  /**
   * <code>MEDIA_SRC_TUNEIN = 5;</code>
   */
  public static final int MEDIA_SRC_TUNEIN_VALUE = 5;
  /**
   * <code>MEDIA_SRC_DEEZER = 6;</code>
   */
  public static final int MEDIA_SRC_DEEZER_VALUE = 6;
  /**
   * <code>MEDIA_SRC_IHEARTRADIO = 7;</code>
   */
  public static final int MEDIA_SRC_IHEARTRADIO_VALUE = 7;
  /**
   * <code>MEDIA_SRC_SIRIUSXM = 8;</code>
   */
  public static final int MEDIA_SRC_SIRIUSXM_VALUE = 8;
  /**
   * <code>MEDIA_SRC_AMAZONMUSIC = 9;</code>
   */
  public static final int MEDIA_SRC_AMAZONMUSIC_VALUE = 9;
  /**
   * <code>MEDIA_SRC_TIDAL = 10;</code>
   */
  public static final int MEDIA_SRC_TIDAL_VALUE = 10;
  /**
   * <code>MEDIA_SRC_SOUNDCLOUD = 11;</code>
   */
  public static final int MEDIA_SRC_SOUNDCLOUD_VALUE = 11;
  /**
   * <code>MEDIA_SRC_MOODMIX = 12;</code>
   */
  public static final int MEDIA_SRC_MOODMIX_VALUE = 12;
  /**
   * <code>MEDIA_SRC_JUKE = 13;</code>
   */
  public static final int MEDIA_SRC_JUKE_VALUE = 13;
  /**
   * <code>MEDIA_SRC_AWA = 14;</code>
   */
  public static final int MEDIA_SRC_AWA_VALUE = 14;
  /**
   * <code>MEDIA_SRC_QPLAY = 15;</code>
   */
  public static final int MEDIA_SRC_QPLAY_VALUE = 15;
  /**
   * <code>MEDIA_SRC_USB = 16;</code>
   */
  public static final int MEDIA_SRC_USB_VALUE = 16;
  /**
   * <code>MEDIA_SRC_MOBILE = 17;</code>
   */
  public static final int MEDIA_SRC_MOBILE_VALUE = 17;
  /**
   * <code>MEDIA_SRC_AIRPLAY = 18;</code>
   */
  public static final int MEDIA_SRC_AIRPLAY_VALUE = 18;
  /**
   * <code>MEDIA_SRC_BLUETOOTH = 19;</code>
   */
  public static final int MEDIA_SRC_BLUETOOTH_VALUE = 19;
  /**
   * <code>MEDIA_SRC_TUNER = 20;</code>
   */
  public static final int MEDIA_SRC_TUNER_VALUE = 20;
  /**
   * <code>MEDIA_SRC_CD_CDDA = 21;</code>
   */
  public static final int MEDIA_SRC_CD_CDDA_VALUE = 21;
  /**
   * <code>MEDIA_SRC_CD_DATA = 22;</code>
   */
  public static final int MEDIA_SRC_CD_DATA_VALUE = 22;
  /**
   * <code>MEDIA_SRC_CD_NO_DISC = 23;</code>
   */
  public static final int MEDIA_SRC_CD_NO_DISC_VALUE = 23;
  /**
   * <code>MEDIA_SRC_INPUT_ANALOG_IN = 24;</code>
   */
  public static final int MEDIA_SRC_INPUT_ANALOG_IN_VALUE = 24;
  /**
   * <code>MEDIA_SRC_INPUT_TUNER = 25;</code>
   */
  public static final int MEDIA_SRC_INPUT_TUNER_VALUE = 25;
  /**
   * <code>MEDIA_SRC_INPUT_CD = 26;</code>
   */
  public static final int MEDIA_SRC_INPUT_CD_VALUE = 26;
  /**
   * <code>MEDIA_SRC_INPUT_AUX = 27;</code>
   */
  public static final int MEDIA_SRC_INPUT_AUX_VALUE = 27;
  /**
   * <code>MEDIA_SRC_INPUT_LINE_IN = 28;</code>
   */
  public static final int MEDIA_SRC_INPUT_LINE_IN_VALUE = 28;
  /**
   * <code>MEDIA_SRC_INPUT_COAX = 29;</code>
   */
  public static final int MEDIA_SRC_INPUT_COAX_VALUE = 29;
  /**
   * <code>MEDIA_SRC_INPUT_HDMI = 30;</code>
   */
  public static final int MEDIA_SRC_INPUT_HDMI_VALUE = 30;
  /**
   * <code>MEDIA_SRC_INPUT_HDMIARC = 31;</code>
   */
  public static final int MEDIA_SRC_INPUT_HDMIARC_VALUE = 31;
  /**
   * <code>MEDIA_SRC_INPUT_BLURAY = 32;</code>
   */
  public static final int MEDIA_SRC_INPUT_BLURAY_VALUE = 32;
  /**
   * <code>MEDIA_SRC_INPUT_CBLSAT = 33;</code>
   */
  public static final int MEDIA_SRC_INPUT_CBLSAT_VALUE = 33;
  /**
   * <code>MEDIA_SRC_INPUT_DVD = 34;</code>
   */
  public static final int MEDIA_SRC_INPUT_DVD_VALUE = 34;
  /**
   * <code>MEDIA_SRC_INPUT_OPTICAL = 35;</code>
   */
  public static final int MEDIA_SRC_INPUT_OPTICAL_VALUE = 35;
  /**
   * <code>MEDIA_SRC_INPUT_GAME = 36;</code>
   */
  public static final int MEDIA_SRC_INPUT_GAME_VALUE = 36;
  /**
   * <code>MEDIA_SRC_INPUT_HD_RADIO = 37;</code>
   */
  public static final int MEDIA_SRC_INPUT_HD_RADIO_VALUE = 37;
  /**
   * <code>MEDIA_SRC_INPUT_MEDIA_PLAYER = 38;</code>
   */
  public static final int MEDIA_SRC_INPUT_MEDIA_PLAYER_VALUE = 38;
  /**
   * <code>MEDIA_SRC_INPUT_PHONO = 39;</code>
   */
  public static final int MEDIA_SRC_INPUT_PHONO_VALUE = 39;
  /**
   * <code>MEDIA_SRC_INPUT_TV_AUDIO = 40;</code>
   */
  public static final int MEDIA_SRC_INPUT_TV_AUDIO_VALUE = 40;
  /**
   * <code>MEDIA_SRC_INPUT_USBDAC = 41;</code>
   */
  public static final int MEDIA_SRC_INPUT_USBDAC_VALUE = 41;
  /**
   * <code>MEDIA_SRC_INPUT_RECORDER = 42;</code>
   */
  public static final int MEDIA_SRC_INPUT_RECORDER_VALUE = 42;
  /**
   * <code>MEDIA_SRC_AVS = 43;</code>
   */
  public static final int MEDIA_SRC_AVS_VALUE = 43;
  /**
   * <code>MEDIA_SRC_ZONE = 44;</code>
   */
  public static final int MEDIA_SRC_ZONE_VALUE = 44;
  /**
   * <code>MEDIA_SRC_INPUT_TV = 45;</code>
   */
  public static final int MEDIA_SRC_INPUT_TV_VALUE = 45;
  /**
   * <code>MEDIA_SRC_AUDIBLE = 46;</code>
   */
  public static final int MEDIA_SRC_AUDIBLE_VALUE = 46;
  /**
   * <code>MEDIA_SRC_DHITS = 47;</code>
   */
  public static final int MEDIA_SRC_DHITS_VALUE = 47;
  /**
   * <code>MEDIA_SRC_UTA_PASS = 48;</code>
   */
  public static final int MEDIA_SRC_UTA_PASS_VALUE = 48;
  /**
   * <code>MEDIA_SRC_SAAVN = 49;</code>
   */
  public static final int MEDIA_SRC_SAAVN_VALUE = 49;
  /**
   * <code>MEDIA_SRC_GIMMERADIO = 50;</code>
   */
  public static final int MEDIA_SRC_GIMMERADIO_VALUE = 50;
  /**
   * <code>MEDIA_SRC_GAANA = 51;</code>
   */
  public static final int MEDIA_SRC_GAANA_VALUE = 51;


  /**
   * Returns the wire number for this constant; for example, MEDIA_SRC_USB yields 16 straight from
   * value.
   */
  @Override
  public final int getNumber() {
    // UNRECOGNIZED is tested by identity so that its stored -1 is never returned from this method.
    if (this == UNRECOGNIZED) {
      // No exception is thrown here; once show returns, the method goes on to return a number.
      ErrorDisplay.show(
          "Can't get the number of an unknown enum value.");
      // 0 is also the number MEDIA_SRC_UNKNOWN reports, so a caller reading only the result cannot
      // tell the two apart. Likewise, forNumber(getNumber()) on UNRECOGNIZED gives back
      // MEDIA_SRC_UNKNOWN.
      return 0;
    }
    // For every other constant this is the number passed to the constructor, always within 0 to
    // 51.
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static PlayQueue$MediaSource valueOf(int value) {
    // Pure delegation, so it returns null exactly where forNumber does. The int parameter keeps it
    // distinct from the valueOf(String) that Java generates for every enum, which looks up by
    // constant name instead.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PlayQueue$MediaSource forNumber(int value) {
    // This switch is the one number-to-constant table, reused by the value map and the verifier.
    // It handles every int without throwing: a constant for 0 to 51, null otherwise.
    switch (value) {
      // Zero is a mapped number, so forNumber(0) is non-null and isInRange(0) is true.
      case 0: return MEDIA_SRC_UNKNOWN;
      case 1: return MEDIA_SRC_MEDIA_SERVER;
      case 2: return MEDIA_SRC_SPOTIFY;
      case 3: return MEDIA_SRC_PANDORA;
      case 4: return MEDIA_SRC_NAPSTER;
      case 5: return MEDIA_SRC_TUNEIN;
      case 6: return MEDIA_SRC_DEEZER;
      case 7: return MEDIA_SRC_IHEARTRADIO;
      case 8: return MEDIA_SRC_SIRIUSXM;
      case 9: return MEDIA_SRC_AMAZONMUSIC;
      case 10: return MEDIA_SRC_TIDAL;
      case 11: return MEDIA_SRC_SOUNDCLOUD;
      case 12: return MEDIA_SRC_MOODMIX;
      case 13: return MEDIA_SRC_JUKE;
      case 14: return MEDIA_SRC_AWA;
      case 15: return MEDIA_SRC_QPLAY;
      // Example: forNumber(16) returns MEDIA_SRC_USB, and MEDIA_SRC_USB.getNumber() returns 16, so
      // the two methods round-trip for every mapped number.
      case 16: return MEDIA_SRC_USB;
      case 17: return MEDIA_SRC_MOBILE;
      case 18: return MEDIA_SRC_AIRPLAY;
      case 19: return MEDIA_SRC_BLUETOOTH;
      case 20: return MEDIA_SRC_TUNER;
      case 21: return MEDIA_SRC_CD_CDDA;
      case 22: return MEDIA_SRC_CD_DATA;
      case 23: return MEDIA_SRC_CD_NO_DISC;
      case 24: return MEDIA_SRC_INPUT_ANALOG_IN;
      case 25: return MEDIA_SRC_INPUT_TUNER;
      case 26: return MEDIA_SRC_INPUT_CD;
      case 27: return MEDIA_SRC_INPUT_AUX;
      case 28: return MEDIA_SRC_INPUT_LINE_IN;
      case 29: return MEDIA_SRC_INPUT_COAX;
      case 30: return MEDIA_SRC_INPUT_HDMI;
      case 31: return MEDIA_SRC_INPUT_HDMIARC;
      case 32: return MEDIA_SRC_INPUT_BLURAY;
      case 33: return MEDIA_SRC_INPUT_CBLSAT;
      case 34: return MEDIA_SRC_INPUT_DVD;
      case 35: return MEDIA_SRC_INPUT_OPTICAL;
      case 36: return MEDIA_SRC_INPUT_GAME;
      case 37: return MEDIA_SRC_INPUT_HD_RADIO;
      case 38: return MEDIA_SRC_INPUT_MEDIA_PLAYER;
      case 39: return MEDIA_SRC_INPUT_PHONO;
      case 40: return MEDIA_SRC_INPUT_TV_AUDIO;
      case 41: return MEDIA_SRC_INPUT_USBDAC;
      case 42: return MEDIA_SRC_INPUT_RECORDER;
      case 43: return MEDIA_SRC_AVS;
      case 44: return MEDIA_SRC_ZONE;
      case 45: return MEDIA_SRC_INPUT_TV;
      case 46: return MEDIA_SRC_AUDIBLE;
      case 47: return MEDIA_SRC_DHITS;
      case 48: return MEDIA_SRC_UTA_PASS;
      case 49: return MEDIA_SRC_SAAVN;
      case 50: return MEDIA_SRC_GIMMERADIO;
      // 51 is the highest mapped number; forNumber(52) falls to the default and returns null, so
      // isInRange(52) is false.
      case 51: return MEDIA_SRC_GAANA;
      // Unmatched numbers, including -1 and every other negative, give null rather than
      // UNRECOGNIZED, so callers must check for null before using the result.
      default: return null;
    }
  }

  /**
   * Hands out the single shared map rather than a new one per call. The field is assigned during
   * class initialization, which finishes before a static method called from outside the class
   * runs.
   */
  public static Internal.EnumLiteMap<PlayQueue$MediaSource>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Declared after the enum constants, so static initialization builds it once all constants
   * exist; the anonymous class keeps no state of its own.
   */
  private static final Internal.EnumLiteMap<
      PlayQueue$MediaSource> internalValueMap =
        new Internal.EnumLiteMap<PlayQueue$MediaSource>() {
          @Override
          public PlayQueue$MediaSource findValueByNumber(int number) {
            // Delegates to forNumber, so findValueByNumber(16) returns MEDIA_SRC_USB and an
            // unmapped number such as 99 returns null.
            return PlayQueue$MediaSource.forNumber(number);
          }
        };

  /**
   * Returns the one verifier instance; MediaSourceVerifier is initialized, and INSTANCE created,
   * the first time this method touches it.
   */
  public static Internal.EnumVerifier internalGetVerifier() {
    return MediaSourceVerifier.INSTANCE;
  }

  /**
   * A nested holder class, so the verifier is created lazily and only once; it keeps no per-call
   * state.
   */
  private static final class MediaSourceVerifier implements
       Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE =
        new MediaSourceVerifier();
    @Override
    public boolean isInRange(int number) {
      // A number is in range exactly when forNumber maps it: true for 0 through 51, false for -1,
      // 52 or any other value. The verifier and the value map therefore always agree.
      return PlayQueue$MediaSource.forNumber(number) != null;
    }
  }

  /**
   * The wire number, fixed at construction and never changed. Only getNumber reads it, and it
   * screens out the -1 held by UNRECOGNIZED.
   */
  private final int value;

  /**
   * Runs once per constant while the enum class initializes; Java allows no other code to create
   * further instances.
   */
  private PlayQueue$MediaSource(int value) {
    this.value = value;
  }
}
