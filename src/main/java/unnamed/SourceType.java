/*
 * Sorts media and inputs into source constants and groups them for callers. getSource derives a
 * constant from a Media. An ActiveSourceMedia reports its own constant. Any other media has its
 * service-origin metadata, or its origin when that is empty, matched by lower-cased substring in
 * resolveSource, and resolveGame then refines GAME from the short description and id. The static
 * predicates are fixed membership tests over the constants, so a new constant joins no group until
 * it is added to them. getServiceInfo and getServiceName map online sources to provider wrappers,
 * and the Media helpers read metadata flags, the origin category or the URL.
 */
package unnamed;

import android.net.Uri;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.Media.OriginCategory;

import java.util.Locale;

/**
 * Defines source type of stream/media.
 */
public enum SourceType {
   /**
    * Streaming services matched by resolveSource. isOnlineService covers all of this group except
    * SONY_HI_RES, and getServiceInfo has a provider for all of it but TIDAL_CONNECT and
    * QOBUZ_CONNECT.
    */
   PANDORA,
   RHAPSODY,
   SPOTIFY,
   TIDAL_CONNECT,
   QOBUZ_CONNECT,
   QOBUZ,
   TUNEIN,
   TUNEIN_PREMIUM,
   DEEZER,

   NAPSTER,
   IHEART,
   SIRIUSXM,

   SONY_HI_RES,

   SOUNDCLOUD,
   TIDAL,
   WIMP,
   RDIO,
   AMAZON,
   MOODMIX,
   JUKE,
   AWA,
   QQMUSIC,
   XIMALAYA,

   /**
    * These services belong to no predicate group and get no provider from getServiceInfo, but they
    * are still resolved from the service origin like the others.
    */
   ALEXA,
   AUDIBLE,
   DHITS,
   UTAPASS,

   SAAVN,
   GAANA,
   GIMMERADIO,

   KINDLE,
   APPLE_MUSIC,

   /**
    * UPNP is also the fallback of getSource and resolveSource, so null media or an unmatched
    * origin yields UPNP, which isDeviceMediaSource counts as device media.
    */
   UPNP,
   USB,
   BLUETOOTH,
   BLUETOOTH_LE_AUDIO,
   GOOGLECAST,
   AIRPLAY,
   ROON,
   /**
    * The three CD states come from the local.cd.cdda, local.cd.data and local.cd.no_disc origins;
    * CD further down is the separate inputs.cd input.
    */
   CD_MUSIC,
   CD_DATA,
   CD_EMPTY,
   /**
    * Resolved from local.tuner, so it stays distinct from TUNER, which comes from inputs.tuner.
    */
   HIFI_TUNER,
   TV,

   /**
    * Matched on a customuri origin; isCustomStation tests for it.
    */
   CUSTOM_URI,

   /**
    * AUX counts as a physical input, while AUX_AVR through AUX_8K are extended inputs.
    * resolveSource picks one only when the origin contains inputs.aux and the media id names the
    * matching slot.
    */
   AUX,
   AUX_AVR,
   AUX_1,
   AUX_2,
   AUX_3,
   AUX_4,
   AUX_5,
   AUX_6,
   AUX_7,
   AUX_8K,

   LINE,
   COAX,
   HDMI,
   HDMI_ARC,
   OPTICAL,

   /**
    * Ten of these, all but GAME1, GAME2 and USB_DAC through INPUTS_SOURCE, are in both
    * isPhysicalInput and isExtendedInput. GAME1 and GAME2 are only extended, and the last four are
    * only physical.
    */
   BLUERAY,
   CABLE_SAT,
   CD,
   DVD,
   GAME,
   /**
    * resolveSource never returns GAME1 or GAME2; on getSource's string path only resolveGame
    * yields them.
    */
   GAME1,
   GAME2,
   HD_RADIO,
   MEDIA_PLAYER,
   PHONO,
   TUNER,
   TV_AUDIO,
   USB_DAC,
   ANALOG,
   RECORDER,
   INPUTS_SOURCE,

   /**
    * Resolved from a local.mobile origin and part of no predicate group.
    */
   THIS_PHONE;

   /** Checks if given source is any physical input */
   public static boolean isPhysicalInput(SourceType sourceType) {
      // A null source matches none of the comparisons and gives false. AUX is included, but its
      // numbered variants and GAME1 and GAME2 are not.
      return sourceType == AUX
            || sourceType == LINE
            || sourceType == TV
            || sourceType == OPTICAL
            || sourceType == COAX
            || sourceType == HDMI
            || sourceType == HDMI_ARC
            || sourceType == BLUERAY
            || sourceType == CABLE_SAT
            || sourceType == CD
            || sourceType == DVD
            || sourceType == GAME
            || sourceType == HD_RADIO
            || sourceType == MEDIA_PLAYER
            || sourceType == PHONO
            || sourceType == TUNER
            || sourceType == TV_AUDIO
            || sourceType == USB_DAC
            || sourceType == ANALOG
            || sourceType == RECORDER
            || sourceType == INPUTS_SOURCE;
   }

   /** Checks if given media is playing a music CD */
   public static boolean isCdMusicMedia(Media media) {
      // Null media resolves to UPNP, so the answer is then false.
      return getSource(media) == CD_MUSIC;
   }

   /** Checks if given source is any extended input */
   public static boolean isExtendedInput(SourceType sourceType) {
      // AUX itself is absent here; isLiveInput joins this set with isPhysicalInput.
      return sourceType == AUX_AVR
            || sourceType == AUX_1
            || sourceType == AUX_2
            || sourceType == AUX_3
            || sourceType == AUX_4
            || sourceType == AUX_5
            || sourceType == AUX_6
            || sourceType == AUX_7
            || sourceType == AUX_8K
            || sourceType == BLUERAY
            || sourceType == CABLE_SAT
            || sourceType == CD
            || sourceType == DVD
            || sourceType == GAME
            || sourceType == GAME1
            || sourceType == GAME2
            || sourceType == HD_RADIO
            || sourceType == MEDIA_PLAYER
            || sourceType == PHONO
            || sourceType == TUNER
            || sourceType == TV_AUDIO;
   }

   /** Checks if given source corresponds to a AV input, like HDMI, Optical or Line. */
   public static boolean isVideoInput(SourceType sourceType) {
      // Differs from isAvInput only by leaving out COAX and AUX.
      return sourceType == HDMI_ARC || sourceType == HDMI || sourceType == TV
            || sourceType == OPTICAL || sourceType == LINE;
   }

   /** Checks if given source is online service */
   public static boolean isOnlineService(SourceType sourceType) {
      // Both connect variants count here even though getServiceInfo has no provider for them;
      // SONY_HI_RES does not count.
      return sourceType == PANDORA
            || sourceType == RHAPSODY
            || sourceType == SPOTIFY
            || sourceType == TIDAL_CONNECT
            || sourceType == QOBUZ_CONNECT
            || sourceType == QOBUZ
            || sourceType == TUNEIN
            || sourceType == TUNEIN_PREMIUM
            || sourceType == DEEZER
            || sourceType == NAPSTER
            || sourceType == IHEART
            || sourceType == SIRIUSXM
            || sourceType == SOUNDCLOUD
            || sourceType == TIDAL
            || sourceType == WIMP
            || sourceType == RDIO
            || sourceType == AMAZON
            || sourceType == MOODMIX
            || sourceType == JUKE
            || sourceType == AWA
            || sourceType == QQMUSIC
            || sourceType == XIMALAYA;
   }

   /** Checks if given source is CD EMPTY */
   public static boolean isCdEmpty(SourceType sourceType) {
      return sourceType == CD_EMPTY;
   }

   /** Checks if given source corresponds to audio/video input, like HDMI, Optical or Aux. */
   public static boolean isAvInput(SourceType sourceType) {
      return sourceType == HDMI_ARC
            || sourceType == HDMI
            || sourceType == OPTICAL
            || sourceType == COAX
            || sourceType == LINE
            || sourceType == TV
            || sourceType == AUX;
   }

   /** Checks if given source corresponds to digital audio input, like HDMI, Optical or Coax. */
   public static boolean isDigitalAudioInput(SourceType sourceType) {
      // Holds the same four constants as isDigitalLink, so the two give the same answer for every
      // source.
      return sourceType == HDMI_ARC
            || sourceType == HDMI
            || sourceType == OPTICAL
            || sourceType == COAX;
   }

   /**
    * Checks if given source corresponds to a digital link to the device (HDMI, HDMI ARC,
    * Optical and Coax).
    */
   public static boolean isDigitalLink(SourceType sourceType) {
      return sourceType == HDMI_ARC
            || sourceType == HDMI
            || sourceType == OPTICAL
            || sourceType == COAX;
   }

   /** Checks if given source is CD DATA */
   public static boolean isCdData(SourceType sourceType) {
      return sourceType == CD_DATA;
   }

   /** Checks if given source is CD MUSIC */
   public static boolean isCdMusic(SourceType sourceType) {
      return sourceType == CD_MUSIC;
   }

   /** Checks if given source is Hi-Fi Tuner */
   public static boolean isHifiTuner(SourceType sourceType) {
      return sourceType == HIFI_TUNER;
   }

   /** Returns a {@link SourceType} from an existing {@link Media} object. */
   public static SourceType getSource(Media media) {
      // Starts at UPNP, so null media yields UPNP.
      SourceType source = UPNP;
      if (null != media) {
         // An ActiveSourceMedia already knows its type, so no metadata is read for it.
         if (media instanceof ActiveSourceMedia) {
            source = ((ActiveSourceMedia) media).getSourceType();
         } else {
            String location = media.getMetadata(MetadataKey.MD_SERVICE_ORIGIN);
            // An empty service origin falls back to the media's own origin string.
            if (StringUtils.isEmpty(location)) {
               location = media.getOrigin();
            }
            // Example: an origin of inputs.game with id inputs/game2 and short description Game 2
            // first resolves to GAME, and the step below turns it into GAME2.
            source = resolveSource(location, media.getMetadata(MetadataKey.MD_ID));
            if (source == GAME) {
               source = resolveGame(media.getMetadata(MetadataKey.MD_SHORT_DESC),
                     media.getMetadata(MetadataKey.MD_ID));
            }
         }
      }
      return source;
   }

   /**
    * Tries to resolve the origin category for a {@link Media}.
    * Returns {@link Media.OriginCategory#MOC_INVALID} when media is null.
    */
   public static Media.OriginCategory getOriginCategory(Media media) {
      // Returns whatever category the media reports; only null media gets MOC_INVALID here.
      Media.OriginCategory category = Media.OriginCategory.MOC_INVALID;
      if (media != null) {
         category = media.getOriginCategory();
      }
      return category;
   }

   /**
    * Resolves a {@link SourceType} by a provided service name and media id.
    * Returns {@link SourceType#UPNP} when nothing matches.
    */
   private static SourceType resolveSource(String serviceName, String id) {
      // The tests run in order and the first substring hit wins. A more specific key must
      // therefore stay above any key it contains: tuneinpremium before tunein, tidal.connect and
      // qobuz.connect before tidal and qobuz, inputs.hdmi-arc before inputs.hdmi, and
      // inputs.tv_audio before inputs.tv. Matching uses the lower-cased name, so letter case in
      // the origin is ignored.
      if (serviceName.toLowerCase(Locale.US).contains("pandora")) {
         return PANDORA;
      } else if (serviceName.toLowerCase(Locale.US).contains("rhapsody")) {
         return RHAPSODY;
      } else if (serviceName.toLowerCase(Locale.US).contains("spotify")) {
         return SPOTIFY;
      } else if (serviceName.toLowerCase(Locale.US).contains("tuneinpremium")) {
         return TUNEIN_PREMIUM;
      } else if (serviceName.toLowerCase(Locale.US).contains("tunein")) {
         return TUNEIN;
      } else if (serviceName.toLowerCase(Locale.US).contains("deezer")) {
         return DEEZER;
      } else if (serviceName.toLowerCase(Locale.US).contains("napster")) {
         return NAPSTER;
      } else if (serviceName.toLowerCase(Locale.US).contains("iheartradio")) {
         return IHEART;
      } else if (serviceName.toLowerCase(Locale.US).contains("siriusxm")) {
         return SIRIUSXM;
      } else if (serviceName.toLowerCase(Locale.US).contains("sonyhires")) {
         return SONY_HI_RES;
      } else if (serviceName.toLowerCase(Locale.US).contains("soundcloud")) {
         return SOUNDCLOUD;
      } else if (serviceName.toLowerCase(Locale.US).contains("tidal.connect")) {
         return TIDAL_CONNECT;
      } else if (serviceName.toLowerCase(Locale.US).contains("qobuz.connect")) {
         return QOBUZ_CONNECT;
      } else if (serviceName.toLowerCase(Locale.US).contains("qobuz")) {
         return QOBUZ;
      } else if (serviceName.toLowerCase(Locale.US).contains("tidal")) {
         return TIDAL;
      } else if (serviceName.toLowerCase(Locale.US).contains("wimp")) {
         return WIMP;
      } else if (serviceName.toLowerCase(Locale.US).contains("rdio")) {
         return RDIO;
      } else if (serviceName.toLowerCase(Locale.US).contains("amazon")) {
         return AMAZON;
      } else if (serviceName.toLowerCase(Locale.US).contains("moodmix")) {
         return MOODMIX;
      } else if (serviceName.toLowerCase(Locale.US).contains("juke")) {
         return JUKE;
      } else if (serviceName.toLowerCase(Locale.US).contains("awa")) {
         return AWA;
      } else if (serviceName.toLowerCase(Locale.US).contains("qqmusic")) {
         return QQMUSIC;
      } else if (serviceName.toLowerCase(Locale.US).contains("ximalaya")) {
         return XIMALAYA;
      } else if (serviceName.toLowerCase(Locale.US).contains("alexa")) {
         return ALEXA;
      } else if (serviceName.toLowerCase(Locale.US).contains("audible")) {
         return AUDIBLE;
      } else if (serviceName.toLowerCase(Locale.US).contains("dhits")) {
         return DHITS;
      } else if (serviceName.toLowerCase(Locale.US).contains("utapass")) {
         return UTAPASS;
      } else if (serviceName.toLowerCase(Locale.US).contains("saavn")) {
         return SAAVN;
      } else if (serviceName.toLowerCase(Locale.US).contains("gaana")) {
         return GAANA;
      } else if (serviceName.toLowerCase(Locale.US).contains("gimmeradio")) {
         return GIMMERADIO;
      } else if (serviceName.toLowerCase(Locale.US).contains("kindle")) {
         return KINDLE;
      } else if (serviceName.toLowerCase(Locale.US).contains("apple")) {
         return APPLE_MUSIC;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.bluetooth")) {
         return BLUETOOTH;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.bt_le_audio")) {
         return BLUETOOTH_LE_AUDIO;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.googlecast")) {
         return GOOGLECAST;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.airplay")) {
         return AIRPLAY;
      } else if (serviceName.toLowerCase(Locale.US).contains("roon")) {
         return ROON;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.cd.cdda")) {
         return CD_MUSIC;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.cd.data")) {
         return CD_DATA;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.cd.no_disc")) {
         return CD_EMPTY;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.tuner")) {
         return HIFI_TUNER;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux_in_1")) {
         return AUX;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux_single")) {
         return AUX_AVR;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux1")) {
         return AUX_1;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux2")) {
         return AUX_2;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux3")) {
         return AUX_3;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux4")) {
         return AUX_4;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux5")) {
         return AUX_5;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux6")) {
         return AUX_6;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux7")) {
         return AUX_7;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.aux") && id.toLowerCase(Locale.US).contains("inputs/aux_8k")) {
         return AUX_8K;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.line")) {
         return LINE;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.hdmi-arc")) {
         return HDMI_ARC;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.hdmi")) {
         return HDMI;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.coax")) {
         return COAX;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.optical")) {
         return OPTICAL;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.source")) {
         return INPUTS_SOURCE;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.blu_ray")) {
         return BLUERAY;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.cbl_sat")) {
         return CABLE_SAT;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.cd")) {
         return CD;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.dvd")) {
         return DVD;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.game")) {
         // Might be called for Game 1 or Game 2; getSource tells them apart from the media's own
         // short description.
         return GAME;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.hd_radio")) {
         return HD_RADIO;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.media_player")) {
         return MEDIA_PLAYER;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.phono")) {
         return PHONO;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.tuner")) {
         return TUNER;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.tv_audio")) {
         return TV_AUDIO;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.tv")) {
         return TV;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.usbdac")) {
         return USB_DAC;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.analog")) {
         return ANALOG;
      } else if (serviceName.toLowerCase(Locale.US).contains("inputs.recorder")) {
         return RECORDER;
      } else if (serviceName.toLowerCase(Locale.US).contains("usb")) {
         return USB;
      } else if (serviceName.toLowerCase(Locale.US).contains("customuri")) {
         return CUSTOM_URI;
      } else if (serviceName.toLowerCase(Locale.US).contains("local.mobile")) {
         return THIS_PHONE;
      }
      return UPNP;
   }

   /** Tells Game 1 or Game 2 apart by the short description of the media being resolved. */
   private static SourceType resolveGame(String shortDescription, String id) {
      // A null short description becomes empty, which matches neither game label, so GAME is kept.
      String shortDesc = shortDescription == null ? "" : shortDescription.toLowerCase(Locale.US);
      // Labels are compared exactly after lower-casing, so Game 1 matches but Game 1 with extra
      // text does not. The id test for GAME1 accepts inputs/game2 as well, since it contains
      // inputs/game.
      if (shortDesc.equals("game 1") && id.toLowerCase(Locale.US).contains("inputs/game")) {
         return GAME1;
      } else if (shortDesc.equals("game 2") && id.toLowerCase(Locale.US).contains("inputs/game2")) {
         return GAME2;
      }
      return GAME;
   }

   /**
    * Maps a source type to its service provider, or null if it has none.
    */
   public static ContentServiceWrapper getServiceInfo(SourceType source) {
      // Stays null for every source without a branch, including TIDAL_CONNECT, QOBUZ_CONNECT and
      // all physical inputs; GOOGLECAST has a branch although it is not an online service.
      ContentServiceWrapper wrapper = null;
      if (source == PANDORA) {
         wrapper = ServiceProvider2.getPandora();
      } else if (source == RHAPSODY) {
         wrapper = ServiceProvider2.getRhapsody();
      } else if (source == SPOTIFY) {
         wrapper = ServiceProvider2.getSpotify();
      } else if (source == TUNEIN_PREMIUM) {
         wrapper = ServiceProvider2.getTuneInPremium();
      } else if (source == TUNEIN) {
         wrapper = ServiceProvider2.getTuneIn();
      } else if (source == DEEZER) {
         wrapper = ServiceProvider2.getDeezer();
      } else if (source == NAPSTER) {
         wrapper = ServiceProvider2.getNapster();
      } else if (source == IHEART) {
         wrapper = ServiceProvider2.getIHeart();
      } else if (source == SIRIUSXM) {
         wrapper = ServiceProvider2.getSirius();
      } else if (source == SONY_HI_RES) {
         wrapper = ServiceProvider2.getSonyHiRes();
      } else if (source == SOUNDCLOUD) {
         wrapper = ServiceProvider2.getSoundCloud();
      } else if (source == TIDAL) {
         wrapper = ServiceProvider2.getTidal();
      } else if (source == WIMP) {
         wrapper = ServiceProvider2.getWimp();
      } else if (source == RDIO) {
         wrapper = ServiceProvider2.getRdio();
      } else if (source == AMAZON) {
         wrapper = ServiceProvider2.getAmazon();
      } else if (source == GOOGLECAST) {
         wrapper = ServiceProvider2.getGoogleCast();
      } else if (source == MOODMIX) {
         wrapper = ServiceProvider2.getMoodMix();
      } else if (source == JUKE) {
         wrapper = ServiceProvider2.getJuke();
      } else if (source == AWA) {
         wrapper = ServiceProvider2.getAwa();
      } else if (source == QQMUSIC) {
         wrapper = ServiceProvider2.getQq();
      } else if (source == XIMALAYA) {
         wrapper = ServiceProvider2.getXimalaya();
      } else if (source == QOBUZ) {
         wrapper = ServiceProvider2.getQobuz();
      }
      return wrapper;
   }

   /**
    * Returns the supported name of service.
    */
   public static String getServiceName(SourceType source) {
      // Returns an empty string, not null, when getServiceInfo finds no wrapper.
      String serviceName = "";
      ContentServiceWrapper wrapper = getServiceInfo(source);
      if (null != wrapper) {
         serviceName = wrapper.getName();
      }
      return serviceName;
   }

   /**
    * Returns the current audio media Short description.
    */
   public static String getCurrentMediaShortDesc() {
      String shortDesc = "";
      // Reads the stream entry of the current player; with no player or no entry the result stays
      // empty.
      DevicePlayer devicePlayer = PlayerManager.getCurrentPlayer();
      if (devicePlayer != null) {
         Media media =
               devicePlayer.getStreamEntry();
         if (media != null) {
            shortDesc = media.getMetadata(MetadataKey.MD_SHORT_DESC);
         }
      }
      return shortDesc;
   }

   /** Returns a {@link Uri} for AirPlay from an existing {@link Media} object. */
   public static Uri getAirplayUri(Media media) {
      // Non-AirPlay media, including null, yields Uri.EMPTY rather than null.
      Uri outUri = Uri.EMPTY;
      if (getSource(media) == AIRPLAY) {
         outUri = Uri.parse("local.airplay");
      }
      return outUri;
   }

   /** Returns true if {@link Media} is Alexa Station otherwise false */
   public static boolean isAvsStation(Media media) {
      // Only Alexa-category media is examined, and the URL checks are case-sensitive substring
      // tests.
      if (null != media && isAlexaMedia(media)) {
         String url =
               media.getMetadata(MetadataKey.MD_URL);
         // True when the URL contains both avs and station, anywhere and in any order.
         return url.contains("avs") && url.contains("station");
      }
      return false;
   }

   /** Returns true if {@link Media} is Alexa Stream otherwise false */
   public static boolean isAvsStream(Media media) {
      if (null != media && isAlexaMedia(media)) {
         String url =
               media.getMetadata(MetadataKey.MD_URL);
         // The three AVS checks do not exclude one another: a URL containing avs, stream and track
         // passes both this method and isAvsTrack.
         return url.contains("avs") && url.contains("stream");
      }
      return false;
   }

   /** Returns true if {@link Media} is Alexa Track otherwise false */
   public static boolean isAvsTrack(Media media) {
      if (null != media && isAlexaMedia(media)) {
         String url =
               media.getMetadata(MetadataKey.MD_URL);
         return url.contains("avs") && url.contains("track");
      }
      return false;
   }

   /** Returns Alexa Service media or not */
   public static boolean isAlexaMedia(Media media) {
      // Null media gets MOC_INVALID from getOriginCategory and so returns false.
      return getOriginCategory(media) == OriginCategory.MOC_ONLINE_ALEXA_MEDIA;
   }

   /** Returns AVS media or not */
   public static boolean isAvs(Media media) {
      boolean isAvsMedia = false;
      if (null != media && isAlexaMedia(media)) {
         String url =
               media.getMetadata(MetadataKey.MD_URL);
         // This is the loosest AVS test: anything that passes isAvsStation, isAvsStream or
         // isAvsTrack also passes here.
         isAvsMedia = url.contains("avs");
      }
      return isAvsMedia;
   }

   /** Returns Hi-Fi Tuner or not */
   public static boolean isHifiTunerSource(Media media) {
      return isHifiTuner(getSource(media));
   }

   /**
    * Sources that play media held by the device or the network (a music CD, USB storage, a media
    * server): their queue has shuffle/repeat (from the CD config for a CD) and a stop button.
    */
   public static boolean isDeviceMediaSource(SourceType sourceType) {
      return sourceType == CD_MUSIC || sourceType == USB || sourceType == UPNP;
   }

   /** Live inputs of the device: any physical or extended input. */
   public static boolean isLiveInput(SourceType sourceType) {
      // The ten constants in both groups count once here; a null source gives false.
      return isPhysicalInput(sourceType) || isExtendedInput(sourceType);
   }

   /** Sources streamed to the device from another app or device (Bluetooth, AirPlay, Cast, Roon). */
   public static boolean isStreamingInput(SourceType sourceType) {
      return sourceType == BLUETOOTH || sourceType == BLUETOOTH_LE_AUDIO || sourceType == AIRPLAY
            || sourceType == GOOGLECAST || sourceType == ROON;
   }

   /**
    * Whether the entry allows feedback (MD_ALLOW_FEEDBACK): its feedback controls depend on the
    * entry, so the now-playing controls are rebuilt for it.
    */
   public static boolean isRefreshRequired(Media media) {
      return media != null && media.getBoolMetadata(MetadataKey.MD_ALLOW_FEEDBACK);
   }

   /** Whether the queue entry is an advertisement (MD_AD). */
   public static boolean isAdEntry(Media media) {
      // Same test as isAdBreak; null media gives false.
      return media != null && media.getBoolMetadata(MetadataKey.MD_AD);
   }

   /** Whether the playing stream is an ad break (its stream entry is flagged MD_AD). */
   public static boolean isAdBreak(Media media) {
      return media != null && media.getBoolMetadata(MetadataKey.MD_AD);
   }

   /** Whether the media is a custom URL station (a CUSTOM_URI live stream). */
   public static boolean isCustomStation(Media media) {
      return media != null && getSource(media) == CUSTOM_URI;
   }
}
