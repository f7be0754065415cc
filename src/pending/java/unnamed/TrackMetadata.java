/*
 * A protocol-buffer lite message for a track holds eight scalar fields and two map fields. One bit
 * of bitField0 records whether each scalar was set: 1 for title, 2 artist, 4 album, 8 duration, 16
 * image URL, 32 source, 64 service and 128 position. Setters set their bit, and clear methods
 * reset the bit and copy the value back from DEFAULT_INSTANCE. The setters and clear methods have
 * package access, while getters and has methods are public. dynamicMethod answers integer codes
 * with a byte, schema info, a new message, a new builder or the shared default, which the static
 * initializer creates and registers.
 */
package unnamed;

import java.util.Map;

public final class TrackMetadata extends GeneratedMessageLite2 implements MessageLiteOrBuilder {
  static final TrackMetadata DEFAULT_INSTANCE;
  /**
   * For example, setting the title and then the image URL leaves the value 1 | 16 = 17.
   */
  private int bitField0;
  private String title_ = "";
  private String artist_ = "";
  private String album_ = "";
  private long durationMs_;
  private String imageUrl_ = "";
  private String sourceName_ = "";
  private String serviceName_ = "";
  private long positionMs_;
  private LiteMapField attributes_ = LiteMapField.empty();
  private LiteMapField extras_ = LiteMapField.empty();

  private TrackMetadata() {
  }

  public static TrackMetadataBuilder newBuilder() {
    return (TrackMetadataBuilder)DEFAULT_INSTANCE.createBuilder();
  }

  public static TrackMetadata getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Shifting by one makes method code 1 map to case 0. Codes 3 to 6 map to the schema, a new
    // message, a new builder and the default instance.
    switch(method - 1) {
      case 0:
        return (byte)1;
      case 1:
      default:
        throw null;
      case 2:
        // The schema is built against DEFAULT_INSTANCE, and each map field gets its own default
        // entry.
        return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", AttributesEntryHolder.defaultEntry, "", ExtrasEntryHolder.defaultEntry});
      case 3:
        return new TrackMetadata();
      case 4:
        return new TrackMetadataBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
    }
  }

  final void setImageUrl(String value) {
    bitField0 |= 16;
    imageUrl_ = value;
  }

  final void clearImageUrl() {
    // -17 equals ~16, so only the image URL bit is cleared. For example, 17 becomes 1, and the
    // title stays marked as set.
    bitField0 &= -17;
    imageUrl_ = DEFAULT_INSTANCE.imageUrl_;
  }

  final void setSourceName(String value) {
    bitField0 |= 32;
    sourceName_ = value;
  }

  final void clearSourceName() {
    bitField0 &= -33;
    sourceName_ = DEFAULT_INSTANCE.sourceName_;
  }

  final void setServiceName(String value) {
    bitField0 |= 64;
    serviceName_ = value;
  }

  final void clearServiceName() {
    bitField0 &= -65;
    serviceName_ = DEFAULT_INSTANCE.serviceName_;
  }

  final void setPositionMs(long value) {
    bitField0 |= 128;
    positionMs_ = value;
  }

  /**
   * Copy-on-write: a map that reports itself immutable is first replaced by a mutable copy. The
   * shared empty map is therefore never changed by writes through the returned Map.
   */
  final Map mutableAttributes() {
    if (!attributes_.isMutable()) {
      attributes_ = attributes_.mutableCopy();
    }

    return attributes_;
  }

  final Map mutableExtras() {
    if (!extras_.isMutable()) {
      extras_ = extras_.mutableCopy();
    }

    return extras_;
  }

  public final boolean hasTitle() {
    return (bitField0 & 1) != 0;
  }

  public final String getTitle() {
    return title_;
  }

  public final boolean hasArtist() {
    return (bitField0 & 2) != 0;
  }

  public final String getArtist() {
    return artist_;
  }

  public final boolean hasAlbum() {
    return (bitField0 & 4) != 0;
  }

  public final String getAlbum() {
    return album_;
  }

  public final boolean hasDurationMs() {
    return (bitField0 & 8) != 0;
  }

  public final long getDurationMs() {
    return durationMs_;
  }

  public final boolean hasImageUrl() {
    return (bitField0 & 16) != 0;
  }

  public final String getImageUrl() {
    return imageUrl_;
  }

  public final boolean hasSourceName() {
    return (bitField0 & 32) != 0;
  }

  public final String getSourceName() {
    return sourceName_;
  }

  public final boolean hasServiceName() {
    return (bitField0 & 64) != 0;
  }

  public final String getServiceName() {
    return serviceName_;
  }

  public final boolean hasPositionMs() {
    return (bitField0 & 128) != 0;
  }

  public final long getPositionMs() {
    return positionMs_;
  }

  final void setTitle(String value) {
    bitField0 |= 1;
    title_ = value;
  }

  final void clearTitle() {
    bitField0 &= -2;
    title_ = DEFAULT_INSTANCE.title_;
  }

  final void setArtist(String value) {
    bitField0 |= 2;
    artist_ = value;
  }

  final void clearArtist() {
    bitField0 &= -3;
    artist_ = DEFAULT_INSTANCE.artist_;
  }

  final void setAlbum(String value) {
    bitField0 |= 4;
    album_ = value;
  }

  final void clearAlbum() {
    bitField0 &= -5;
    album_ = DEFAULT_INSTANCE.album_;
  }

  final void setDurationMs(long value) {
    bitField0 |= 8;
    durationMs_ = value;
  }

  static {
    // The static initializer builds the shared default, the only other place the private
    // constructor runs besides dynamicMethod's new-message case, and registers it under this
    // class.
    TrackMetadata p = new TrackMetadata();
    DEFAULT_INSTANCE = p;
    GeneratedMessageLite2.registerDefaultInstance(TrackMetadata.class, p);
  }
}
