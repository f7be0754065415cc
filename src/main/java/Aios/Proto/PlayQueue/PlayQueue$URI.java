package Aios.Proto.PlayQueue;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class PlayQueue$URI extends GeneratedMessageLite<PlayQueue$URI, PlayQueue$URI.Builder>
    implements PlayQueue$URIOrBuilder {
  public static final int AUDIO_FORMAT_FIELD_NUMBER = 11;
  public static final int BITRATE_FIELD_NUMBER = 8;
  public static final int CHANNELS_FIELD_NUMBER = 7;
  private static final PlayQueue$URI DEFAULT_INSTANCE;
  public static final int DURATION_SEC_FIELD_NUMBER = 10;
  public static final int IS_BYTE_SEEKABLE_FIELD_NUMBER = 2;
  public static final int IS_CONN_STALLABLE_FIELD_NUMBER = 1;
  public static final int IS_TIME_SEEKABLE_FIELD_NUMBER = 3;
  public static final int IS_TRANSCODED_FIELD_NUMBER = 4;
  public static final int MIME_TYPE_FIELD_NUMBER = 5;
  private static volatile Parser<PlayQueue$URI> PARSER;
  public static final int SAMPLE_RATE_FIELD_NUMBER = 6;
  public static final int SAMPLE_SIZE_FIELD_NUMBER = 13;
  public static final int SOUND_FORMAT_FIELD_NUMBER = 12;
  public static final int URL_FIELD_NUMBER = 9;
  private int bitrate_;
  private int channels_;
  private int durationSec_;
  private boolean isByteSeekable_;
  private boolean isConnStallable_;
  private boolean isTimeSeekable_;
  private boolean isTranscoded_;
  private String mimeType_ = "";
  private int sampleRate_;
  private int sampleSize_;
  private String url_ = "";
  private String audioFormat_ = "";
  private String soundFormat_ = "";

  static {
    PlayQueue$URI instance = new PlayQueue$URI();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(PlayQueue$URI.class, instance);
  }

  private PlayQueue$URI() {
  }

  static void applySoundFormat(
      PlayQueue$URI message,
      String value
  ) {
    message.setSoundFormat(value);
  }

  static void applySoundFormatBytes(
      PlayQueue$URI message,
      ByteString value
  ) {
    message.setSoundFormatBytes(value);
  }

  static void applyUrl(
      PlayQueue$URI message,
      String value
  ) {
    message.setUrl(value);
  }

  static void applyUrlBytes(
      PlayQueue$URI message,
      ByteString value
  ) {
    message.setUrlBytes(value);
  }

  static PlayQueue$URI fetchDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static void resetAudioFormat(PlayQueue$URI message) {
    message.clearAudioFormat();
  }

  static void resetBitrate(PlayQueue$URI message) {
    message.clearBitrate();
  }

  static void resetChannels(PlayQueue$URI message) {
    message.clearChannels();
  }

  private void clearAudioFormat() {
    this.audioFormat_ = getDefaultInstance().getAudioFormat();
  }

  private void clearBitrate() {
    this.bitrate_ = 0;
  }

  private void clearChannels() {
    this.channels_ = 0;
  }

  private void clearDurationSec() {
    this.durationSec_ = 0;
  }

  private void clearIsByteSeekable() {
    this.isByteSeekable_ = false;
  }

  private void clearIsConnStallable() {
    this.isConnStallable_ = false;
  }

  private void clearIsTimeSeekable() {
    this.isTimeSeekable_ = false;
  }

  private void clearIsTranscoded() {
    this.isTranscoded_ = false;
  }

  private void clearMimeType() {
    this.mimeType_ = getDefaultInstance().getMimeType();
  }

  private void clearSampleRate() {
    this.sampleRate_ = 0;
  }

  private void clearSampleSize() {
    this.sampleSize_ = 0;
  }

  private void clearSoundFormat() {
    this.soundFormat_ = getDefaultInstance().getSoundFormat();
  }

  private void clearUrl() {
    this.url_ = getDefaultInstance().getUrl();
  }

  static void resetDurationSec(PlayQueue$URI message) {
    message.clearDurationSec();
  }

  static void resetIsByteSeekable(PlayQueue$URI message) {
    message.clearIsByteSeekable();
  }

  static void resetIsConnStallable(PlayQueue$URI message) {
    message.clearIsConnStallable();
  }

  static void resetIsTimeSeekable(PlayQueue$URI message) {
    message.clearIsTimeSeekable();
  }

  public static PlayQueue$URI getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static void resetIsTranscoded(PlayQueue$URI message) {
    message.clearIsTranscoded();
  }

  static void resetMimeType(PlayQueue$URI message) {
    message.clearMimeType();
  }

  static void resetSampleRate(PlayQueue$URI message) {
    message.clearSampleRate();
  }

  static void resetSampleSize(PlayQueue$URI message) {
    message.clearSampleSize();
  }

  static void resetSoundFormat(PlayQueue$URI message) {
    message.clearSoundFormat();
  }

  static void resetUrl(PlayQueue$URI message) {
    message.clearUrl();
  }

  static void applyAudioFormat(
      PlayQueue$URI message,
      String value
  ) {
    message.setAudioFormat(value);
  }

  public static PlayQueue$URI.Builder newBuilder() {
    return (PlayQueue$URI.Builder)DEFAULT_INSTANCE.createBuilder();
  }

  static void applyAudioFormatBytes(
      PlayQueue$URI message,
      ByteString value
  ) {
    message.setAudioFormatBytes(value);
  }

  static void applyBitrate(
      PlayQueue$URI message,
      int value
  ) {
    message.setBitrate(value);
  }

  public static PlayQueue$URI parseDelimitedFrom(InputStream stream) throws
      IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
  }

  public static PlayQueue$URI parseFrom(ByteBuffer buffer) throws
      InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
  }

  public static Parser<PlayQueue$URI> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static void applyChannels(
      PlayQueue$URI message,
      int value
  ) {
    message.setChannels(value);
  }

  static void applyDurationSec(
      PlayQueue$URI message,
      int value
  ) {
    message.setDurationSec(value);
  }

  static void applyIsByteSeekable(
      PlayQueue$URI message,
      boolean value
  ) {
    message.setIsByteSeekable(value);
  }

  private void setAudioFormat(String value) {
    value.getClass();
    this.audioFormat_ = value;
  }

  private void setAudioFormatBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.audioFormat_ = value.toStringUtf8();
  }

  private void setBitrate(int value) {
    this.bitrate_ = value;
  }

  private void setChannels(int value) {
    this.channels_ = value;
  }

  private void setDurationSec(int value) {
    this.durationSec_ = value;
  }

  private void setIsByteSeekable(boolean value) {
    this.isByteSeekable_ = value;
  }

  private void setIsConnStallable(boolean value) {
    this.isConnStallable_ = value;
  }

  private void setIsTimeSeekable(boolean value) {
    this.isTimeSeekable_ = value;
  }

  private void setIsTranscoded(boolean value) {
    this.isTranscoded_ = value;
  }

  private void setMimeType(String value) {
    value.getClass();
    this.mimeType_ = value;
  }

  private void setMimeTypeBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.mimeType_ = value.toStringUtf8();
  }

  private void setSampleRate(int value) {
    this.sampleRate_ = value;
  }

  private void setSampleSize(int value) {
    this.sampleSize_ = value;
  }

  private void setSoundFormat(String value) {
    value.getClass();
    this.soundFormat_ = value;
  }

  private void setSoundFormatBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.soundFormat_ = value.toStringUtf8();
  }

  private void setUrl(String value) {
    value.getClass();
    this.url_ = value;
  }

  private void setUrlBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.url_ = value.toStringUtf8();
  }

  static void applyIsConnStallable(
      PlayQueue$URI message,
      boolean value
  ) {
    message.setIsConnStallable(value);
  }

  static void applyIsTimeSeekable(
      PlayQueue$URI message,
      boolean value
  ) {
    message.setIsTimeSeekable(value);
  }

  static void applyIsTranscoded(
      PlayQueue$URI message,
      boolean value
  ) {
    message.setIsTranscoded(value);
  }

  static void applyMimeType(
      PlayQueue$URI message,
      String value
  ) {
    message.setMimeType(value);
  }

  static void applyMimeTypeBytes(
      PlayQueue$URI message,
      ByteString value
  ) {
    message.setMimeTypeBytes(value);
  }

  static void applySampleRate(
      PlayQueue$URI message,
      int value
  ) {
    message.setSampleRate(value);
  }

  static void applySampleSize(
      PlayQueue$URI message,
      int value
  ) {
    message.setSampleSize(value);
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0,
      Object arg1
  ) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PlayQueue$URI();
      }
      case NEW_BUILDER: {
        return new PlayQueue$URI.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] fieldNames = new Object[]{
            "isConnStallable_",
            "isByteSeekable_",
            "isTimeSeekable_",
            "isTranscoded_",
            "mimeType_",
            "sampleRate_",
            "channels_",
            "bitrate_",
            "url_",
            "durationSec_",
            "audioFormat_",
            "soundFormat_",
            "sampleSize_"
        };
        String messageInfo = "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0208\u0006\u000b\u0007\u000b\b\u000b\t\u0208\n\u000b\u000b\u0208\f\u0208\r\u000b";
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, messageInfo, fieldNames);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PlayQueue$URI> parser = PARSER;
        if (parser == null) {
          synchronized (PlayQueue$URI.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        break;
      }
      default: {
        UnsupportedOperations.throwUnsupported();
        break;
      }
    }
    return null;
  }

  @Override
  public String getAudioFormat() {
    return this.audioFormat_;
  }

  @Override
  public ByteString getAudioFormatBytes() {
    return ByteString.copyFromUtf8(this.audioFormat_);
  }

  @Override
  public int getBitrate() {
    return this.bitrate_;
  }

  @Override
  public int getChannels() {
    return this.channels_;
  }

  @Override
  public int getDurationSec() {
    return this.durationSec_;
  }

  @Override
  public boolean getIsByteSeekable() {
    return this.isByteSeekable_;
  }

  @Override
  public boolean getIsConnStallable() {
    return this.isConnStallable_;
  }

  @Override
  public boolean getIsTimeSeekable() {
    return this.isTimeSeekable_;
  }

  @Override
  public boolean getIsTranscoded() {
    return this.isTranscoded_;
  }

  @Override
  public String getMimeType() {
    return this.mimeType_;
  }

  @Override
  public ByteString getMimeTypeBytes() {
    return ByteString.copyFromUtf8(this.mimeType_);
  }

  @Override
  public int getSampleRate() {
    return this.sampleRate_;
  }

  @Override
  public int getSampleSize() {
    return this.sampleSize_;
  }

  @Override
  public String getSoundFormat() {
    return this.soundFormat_;
  }

  @Override
  public ByteString getSoundFormatBytes() {
    return ByteString.copyFromUtf8(this.soundFormat_);
  }

  @Override
  public String getUrl() {
    return this.url_;
  }

  @Override
  public ByteString getUrlBytes() {
    return ByteString.copyFromUtf8(this.url_);
  }

  public static PlayQueue$URI.Builder newBuilder(PlayQueue$URI prototype) {
    return (PlayQueue$URI.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static PlayQueue$URI parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws
      IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
  }

  public static PlayQueue$URI parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry) throws
      InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
  }

  public static PlayQueue$URI parseFrom(ByteString data) throws
      InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static PlayQueue$URI parseFrom(ByteString data, ExtensionRegistryLite registry) throws
      InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
  }

  public static PlayQueue$URI parseFrom(byte[] data) throws
      InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static PlayQueue$URI parseFrom(byte[] data, ExtensionRegistryLite registry) throws
      InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
  }

  public static PlayQueue$URI parseFrom(InputStream stream) throws
      IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static PlayQueue$URI parseFrom(InputStream stream, ExtensionRegistryLite registry) throws
      IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
  }

  public static PlayQueue$URI parseFrom(CodedInputStream input) throws
      IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static PlayQueue$URI parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws
      IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<PlayQueue$URI, PlayQueue$URI.Builder>
      implements PlayQueue$URIOrBuilder {
    private Builder() {
      super(PlayQueue$URI.fetchDefaultInstance());
    }

    public PlayQueue$URI.Builder clearAudioFormat() {
      this.copyOnWrite();
      PlayQueue$URI.resetAudioFormat(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearBitrate() {
      this.copyOnWrite();
      PlayQueue$URI.resetBitrate(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearChannels() {
      this.copyOnWrite();
      PlayQueue$URI.resetChannels(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearDurationSec() {
      this.copyOnWrite();
      PlayQueue$URI.resetDurationSec(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearIsByteSeekable() {
      this.copyOnWrite();
      PlayQueue$URI.resetIsByteSeekable(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearIsConnStallable() {
      this.copyOnWrite();
      PlayQueue$URI.resetIsConnStallable(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearIsTimeSeekable() {
      this.copyOnWrite();
      PlayQueue$URI.resetIsTimeSeekable(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearIsTranscoded() {
      this.copyOnWrite();
      PlayQueue$URI.resetIsTranscoded(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearMimeType() {
      this.copyOnWrite();
      PlayQueue$URI.resetMimeType(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearSampleRate() {
      this.copyOnWrite();
      PlayQueue$URI.resetSampleRate(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearSampleSize() {
      this.copyOnWrite();
      PlayQueue$URI.resetSampleSize(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearSoundFormat() {
      this.copyOnWrite();
      PlayQueue$URI.resetSoundFormat(this.instance);
      return this;
    }

    public PlayQueue$URI.Builder clearUrl() {
      this.copyOnWrite();
      PlayQueue$URI.resetUrl(this.instance);
      return this;
    }

    @Override
    public String getAudioFormat() {
      return this.instance.getAudioFormat();
    }

    @Override
    public ByteString getAudioFormatBytes() {
      return this.instance.getAudioFormatBytes();
    }

    @Override
    public int getBitrate() {
      return this.instance.getBitrate();
    }

    @Override
    public int getChannels() {
      return this.instance.getChannels();
    }

    @Override
    public int getDurationSec() {
      return this.instance.getDurationSec();
    }

    @Override
    public boolean getIsByteSeekable() {
      return this.instance.getIsByteSeekable();
    }

    @Override
    public boolean getIsConnStallable() {
      return this.instance.getIsConnStallable();
    }

    @Override
    public boolean getIsTimeSeekable() {
      return this.instance.getIsTimeSeekable();
    }

    @Override
    public boolean getIsTranscoded() {
      return this.instance.getIsTranscoded();
    }

    @Override
    public String getMimeType() {
      return this.instance.getMimeType();
    }

    @Override
    public ByteString getMimeTypeBytes() {
      return this.instance.getMimeTypeBytes();
    }

    @Override
    public int getSampleRate() {
      return this.instance.getSampleRate();
    }

    @Override
    public int getSampleSize() {
      return this.instance.getSampleSize();
    }

    @Override
    public String getSoundFormat() {
      return this.instance.getSoundFormat();
    }

    @Override
    public ByteString getSoundFormatBytes() {
      return this.instance.getSoundFormatBytes();
    }

    @Override
    public String getUrl() {
      return this.instance.getUrl();
    }

    @Override
    public ByteString getUrlBytes() {
      return this.instance.getUrlBytes();
    }

    public PlayQueue$URI.Builder setAudioFormat(String value) {
      this.copyOnWrite();
      PlayQueue$URI.applyAudioFormat(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setAudioFormatBytes(ByteString value) {
      this.copyOnWrite();
      PlayQueue$URI.applyAudioFormatBytes(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setBitrate(int value) {
      this.copyOnWrite();
      PlayQueue$URI.applyBitrate(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setChannels(int value) {
      this.copyOnWrite();
      PlayQueue$URI.applyChannels(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setDurationSec(int value) {
      this.copyOnWrite();
      PlayQueue$URI.applyDurationSec(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setIsByteSeekable(boolean value) {
      this.copyOnWrite();
      PlayQueue$URI.applyIsByteSeekable(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setIsConnStallable(boolean value) {
      this.copyOnWrite();
      PlayQueue$URI.applyIsConnStallable(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setIsTimeSeekable(boolean value) {
      this.copyOnWrite();
      PlayQueue$URI.applyIsTimeSeekable(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setIsTranscoded(boolean value) {
      this.copyOnWrite();
      PlayQueue$URI.applyIsTranscoded(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setMimeType(String value) {
      this.copyOnWrite();
      PlayQueue$URI.applyMimeType(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setMimeTypeBytes(ByteString value) {
      this.copyOnWrite();
      PlayQueue$URI.applyMimeTypeBytes(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setSampleRate(int value) {
      this.copyOnWrite();
      PlayQueue$URI.applySampleRate(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setSampleSize(int value) {
      this.copyOnWrite();
      PlayQueue$URI.applySampleSize(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setSoundFormat(String value) {
      this.copyOnWrite();
      PlayQueue$URI.applySoundFormat(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setSoundFormatBytes(ByteString value) {
      this.copyOnWrite();
      PlayQueue$URI.applySoundFormatBytes(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setUrl(String value) {
      this.copyOnWrite();
      PlayQueue$URI.applyUrl(this.instance, value);
      return this;
    }

    public PlayQueue$URI.Builder setUrlBytes(ByteString value) {
      this.copyOnWrite();
      PlayQueue$URI.applyUrlBytes(this.instance, value);
      return this;
    }
  }
}
