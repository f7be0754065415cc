/*
 * Read-only getters shared by the URI message and its builder, whose getters forward to the
 * message it holds, so callers can read all thirteen fields from either one.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$URIOrBuilder extends MessageLiteOrBuilder {
  String getAudioFormat();

  /**
   * The message builds this UTF-8 encoding anew on every call.
   */
  ByteString getAudioFormatBytes();

  int getBitrate();

  int getChannels();

  MessageLite getDefaultInstanceForType();

  int getDurationSec();

  boolean getIsByteSeekable();

  boolean getIsConnStallable();

  boolean getIsTimeSeekable();

  boolean getIsTranscoded();

  String getMimeType();

  ByteString getMimeTypeBytes();

  int getSampleRate();

  int getSampleSize();

  String getSoundFormat();

  ByteString getSoundFormatBytes();

  String getUrl();

  ByteString getUrlBytes();

  @Override
  boolean isInitialized();
}
