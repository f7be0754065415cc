/*
 * Declares read accessors for a media record on top of MessageLiteOrBuilder. Enum fields come in
 * pairs, a typed constant plus its raw int, and string fields as both String and ByteString.
 * Playable URIs have list, indexed and count forms, and metadata has a presence check.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$MediaOrBuilder extends
    MessageLiteOrBuilder {

  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();

  /**
   * The raw number from getMediaInitiatorValue can be passed to
   * PlayQueue$MediaInitiator.forNumber, which maps 0 to 6 and returns null for any other number.
   */
  PlayQueue$MediaInitiator getMediaInitiator();
  int getMediaInitiatorValue();

  /**
   * Likewise, getMediaSourceValue feeds PlayQueue$MediaSource.forNumber, where anything above 51
   * gives null.
   */
  PlayQueue$MediaSource getMediaSource();
  int getMediaSourceValue();

  PlayQueue$MediaType getMediaType();
  int getMediaTypeValue();

  String getId();
  ByteString
      getIdBytes();

  int getMediaClassValue();
  PlayQueue$MediaClass getMediaClass();

  String getUuid();
  ByteString
      getUuidBytes();

  List<PlayQueue$URI>
      getPlayableUriList();
  PlayQueue$URI getPlayableUri(int index);
  int getPlayableUriCount();

  boolean hasMetadata();
  PlayQueue$Metadata getMetadata();

  String getSourceName();
  ByteString
      getSourceNameBytes();

  String getStationId();
  ByteString
      getStationIdBytes();

  String getUserauth();
  ByteString
      getUserauthBytes();

  String getUsername();
  ByteString
      getUsernameBytes();

  int getRating();

  String getVariety();
  ByteString
      getVarietyBytes();

  String getParentId();
  ByteString
      getParentIdBytes();

  String getAlbumId();
  ByteString
      getAlbumIdBytes();

  String getArtistId();
  ByteString
      getArtistIdBytes();

  String getServerId();
  ByteString
      getServerIdBytes();

  String getTrackId();
  ByteString
      getTrackIdBytes();

  boolean getAllowFeedback();

  boolean getIsAdvertisement();

  int getAccountLevelValue();
  PlayQueue$AccountLevel getAccountLevel();
}
