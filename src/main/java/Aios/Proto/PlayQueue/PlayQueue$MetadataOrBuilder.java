/*
 * Read accessors shared by the metadata message and its Builder, so callers can read the track,
 * album, artist, genre, station and stream names and the repeated image URL list from either
 * without knowing which one they hold.
 */
package Aios.Proto.PlayQueue;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayQueue$MetadataOrBuilder
extends MessageLiteOrBuilder {
    public String getAlbumName();

    public ByteString getAlbumNameBytes();

    public String getArtistName();

    public ByteString getArtistNameBytes();

    public MessageLite getDefaultInstanceForType();

    public String getGenreName();

    public ByteString getGenreNameBytes();

    /**
     * The index must be below getImageUrlCount(); each string getter has a Bytes twin that returns
     * the UTF-8 encoding of the same value.
     */
    public String getImageUrl(int index);

    public ByteString getImageUrlBytes(int index);

    public int getImageUrlCount();

    public List<String> getImageUrlList();

    public String getStationName();

    public ByteString getStationNameBytes();

    public String getStreamName();

    public ByteString getStreamNameBytes();

    public String getTrackName();

    public ByteString getTrackNameBytes();

    @Override
    public boolean isInitialized();
}
