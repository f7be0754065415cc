package Aios.Proto.PlayQueue;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class PlayQueue$Metadata
extends GeneratedMessageLite<PlayQueue$Metadata, PlayQueue$Metadata.Builder>
implements PlayQueue$MetadataOrBuilder {
    public static final int ALBUM_NAME_FIELD_NUMBER = 2;
    public static final int ARTIST_NAME_FIELD_NUMBER = 3;
    private static final PlayQueue$Metadata DEFAULT_INSTANCE;
    public static final int GENRE_NAME_FIELD_NUMBER = 4;
    public static final int IMAGE_URL_FIELD_NUMBER = 7;
    private static volatile Parser<PlayQueue$Metadata> PARSER;
    public static final int STATION_NAME_FIELD_NUMBER = 5;
    public static final int STREAM_NAME_FIELD_NUMBER = 6;
    public static final int TRACK_NAME_FIELD_NUMBER = 1;
    private String albumName_ = "";
    private String artistName_ = "";
    private String genreName_ = "";
    private Internal.ProtobufList<String> imageUrl_ = PlayQueue$Metadata.emptyProtobufList();
    private String stationName_ = "";
    private String streamName_ = "";
    private String trackName_ = "";

    static {
        PlayQueue$Metadata metadata;
        DEFAULT_INSTANCE = metadata = new PlayQueue$Metadata();
        PlayQueue$Metadata.registerDefaultInstance(PlayQueue$Metadata.class, metadata);
    }

    private PlayQueue$Metadata() {
    }

    // Static accessors through which the Builder mutates its instance.
    static void accessAddAllImageUrl(PlayQueue$Metadata metadata, Iterable iterable) {
        metadata.addAllImageUrl(iterable);
    }

    static void accessAddImageUrl(PlayQueue$Metadata metadata, String value) {
        metadata.addImageUrl(value);
    }

    static void accessAddImageUrlBytes(PlayQueue$Metadata metadata, ByteString bytes) {
        metadata.addImageUrlBytes(bytes);
    }

    static void accessClearAlbumName(PlayQueue$Metadata metadata) {
        metadata.clearAlbumName();
    }

    static void accessClearArtistName(PlayQueue$Metadata metadata) {
        metadata.clearArtistName();
    }

    static void accessClearGenreName(PlayQueue$Metadata metadata) {
        metadata.clearGenreName();
    }

    static void accessClearImageUrl(PlayQueue$Metadata metadata) {
        metadata.clearImageUrl();
    }

    static void accessClearStationName(PlayQueue$Metadata metadata) {
        metadata.clearStationName();
    }

    static void accessClearStreamName(PlayQueue$Metadata metadata) {
        metadata.clearStreamName();
    }

    static void accessClearTrackName(PlayQueue$Metadata metadata) {
        metadata.clearTrackName();
    }

    static void accessSetAlbumName(PlayQueue$Metadata metadata, String value) {
        metadata.setAlbumName(value);
    }

    static void accessSetAlbumNameBytes(PlayQueue$Metadata metadata, ByteString bytes) {
        metadata.setAlbumNameBytes(bytes);
    }

    static void accessSetArtistName(PlayQueue$Metadata metadata, String value) {
        metadata.setArtistName(value);
    }

    static void accessSetArtistNameBytes(PlayQueue$Metadata metadata, ByteString bytes) {
        metadata.setArtistNameBytes(bytes);
    }

    static void accessSetGenreName(PlayQueue$Metadata metadata, String value) {
        metadata.setGenreName(value);
    }

    static void accessSetGenreNameBytes(PlayQueue$Metadata metadata, ByteString bytes) {
        metadata.setGenreNameBytes(bytes);
    }

    static void accessSetImageUrl(PlayQueue$Metadata metadata, int index, String value) {
        metadata.setImageUrl(index, value);
    }

    static void accessSetStationName(PlayQueue$Metadata metadata, String value) {
        metadata.setStationName(value);
    }

    static void accessSetStationNameBytes(PlayQueue$Metadata metadata, ByteString bytes) {
        metadata.setStationNameBytes(bytes);
    }

    static void accessSetStreamName(PlayQueue$Metadata metadata, String value) {
        metadata.setStreamName(value);
    }

    static void accessSetStreamNameBytes(PlayQueue$Metadata metadata, ByteString bytes) {
        metadata.setStreamNameBytes(bytes);
    }

    static void accessSetTrackName(PlayQueue$Metadata metadata, String value) {
        metadata.setTrackName(value);
    }

    static void accessSetTrackNameBytes(PlayQueue$Metadata metadata, ByteString bytes) {
        metadata.setTrackNameBytes(bytes);
    }

    static PlayQueue$Metadata accessDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void addAllImageUrl(Iterable<String> iterable) {
        this.ensureImageUrlIsMutable();
        AbstractMessageLite.addAll(iterable, this.imageUrl_);
    }

    private void addImageUrl(String value) {
        value.getClass();
        this.ensureImageUrlIsMutable();
        this.imageUrl_.add(value);
    }

    private void addImageUrlBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.ensureImageUrlIsMutable();
        this.imageUrl_.add(bytes.toStringUtf8());
    }

    private void clearAlbumName() {
        this.albumName_ = PlayQueue$Metadata.getDefaultInstance().getAlbumName();
    }

    private void clearArtistName() {
        this.artistName_ = PlayQueue$Metadata.getDefaultInstance().getArtistName();
    }

    private void clearGenreName() {
        this.genreName_ = PlayQueue$Metadata.getDefaultInstance().getGenreName();
    }

    private void clearImageUrl() {
        this.imageUrl_ = PlayQueue$Metadata.emptyProtobufList();
    }

    private void clearStationName() {
        this.stationName_ = PlayQueue$Metadata.getDefaultInstance().getStationName();
    }

    private void clearStreamName() {
        this.streamName_ = PlayQueue$Metadata.getDefaultInstance().getStreamName();
    }

    private void clearTrackName() {
        this.trackName_ = PlayQueue$Metadata.getDefaultInstance().getTrackName();
    }

    private void ensureImageUrlIsMutable() {
        Internal.ProtobufList<String> imageUrl = this.imageUrl_;
        if (imageUrl.isModifiable()) return;
        this.imageUrl_ = GeneratedMessageLite.mutableCopy(imageUrl);
    }

    public static PlayQueue$Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PlayQueue$Metadata.Builder newBuilder() {
        return (PlayQueue$Metadata.Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static PlayQueue$Metadata.Builder newBuilder(PlayQueue$Metadata metadata) {
        return (PlayQueue$Metadata.Builder)DEFAULT_INSTANCE.createBuilder(metadata);
    }

    public static PlayQueue$Metadata parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlayQueue$Metadata parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PlayQueue$Metadata parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static PlayQueue$Metadata parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static PlayQueue$Metadata parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PlayQueue$Metadata parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static PlayQueue$Metadata parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlayQueue$Metadata parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PlayQueue$Metadata parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PlayQueue$Metadata parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PlayQueue$Metadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$Metadata parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Parser<PlayQueue$Metadata> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAlbumName(String value) {
        value.getClass();
        this.albumName_ = value;
    }

    private void setAlbumNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.albumName_ = bytes.toStringUtf8();
    }

    private void setArtistName(String value) {
        value.getClass();
        this.artistName_ = value;
    }

    private void setArtistNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.artistName_ = bytes.toStringUtf8();
    }

    private void setGenreName(String value) {
        value.getClass();
        this.genreName_ = value;
    }

    private void setGenreNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.genreName_ = bytes.toStringUtf8();
    }

    private void setImageUrl(int index, String value) {
        value.getClass();
        this.ensureImageUrlIsMutable();
        this.imageUrl_.set(index, value);
    }

    private void setStationName(String value) {
        value.getClass();
        this.stationName_ = value;
    }

    private void setStationNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.stationName_ = bytes.toStringUtf8();
    }

    private void setStreamName(String value) {
        value.getClass();
        this.streamName_ = value;
    }

    private void setStreamNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.streamName_ = bytes.toStringUtf8();
    }

    private void setTrackName(String value) {
        value.getClass();
        this.trackName_ = value;
    }

    private void setTrackNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.trackName_ = bytes.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            default: {
                UnsupportedOperations.raise();
                return null;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte)1;
            }
            case GET_PARSER: {
                Parser<PlayQueue$Metadata> parser = PARSER;
                if (parser != null) return parser;
                synchronized (PlayQueue$Metadata.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser<PlayQueue$Metadata>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout read by the protobuf runtime, with the matching field names.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u021a", new Object[]{"trackName_", "albumName_", "artistName_", "genreName_", "stationName_", "streamName_", "imageUrl_"});
            }
            case NEW_BUILDER: {
                return new PlayQueue$Metadata.Builder();
            }
            case NEW_MUTABLE_INSTANCE: 
        }
        return new PlayQueue$Metadata();
    }

    @Override
    public String getAlbumName() {
        return this.albumName_;
    }

    @Override
    public ByteString getAlbumNameBytes() {
        return ByteString.copyFromUtf8(this.albumName_);
    }

    @Override
    public String getArtistName() {
        return this.artistName_;
    }

    @Override
    public ByteString getArtistNameBytes() {
        return ByteString.copyFromUtf8(this.artistName_);
    }

    @Override
    public String getGenreName() {
        return this.genreName_;
    }

    @Override
    public ByteString getGenreNameBytes() {
        return ByteString.copyFromUtf8(this.genreName_);
    }

    @Override
    public String getImageUrl(int index) {
        return this.imageUrl_.get(index);
    }

    @Override
    public ByteString getImageUrlBytes(int index) {
        String imageUrl = this.imageUrl_.get(index);
        return ByteString.copyFromUtf8(imageUrl);
    }

    @Override
    public int getImageUrlCount() {
        return this.imageUrl_.size();
    }

    @Override
    public List<String> getImageUrlList() {
        return this.imageUrl_;
    }

    @Override
    public String getStationName() {
        return this.stationName_;
    }

    @Override
    public ByteString getStationNameBytes() {
        return ByteString.copyFromUtf8(this.stationName_);
    }

    @Override
    public String getStreamName() {
        return this.streamName_;
    }

    @Override
    public ByteString getStreamNameBytes() {
        return ByteString.copyFromUtf8(this.streamName_);
    }

    @Override
    public String getTrackName() {
        return this.trackName_;
    }

    @Override
    public ByteString getTrackNameBytes() {
        return ByteString.copyFromUtf8(this.trackName_);
    }

    public static final class Builder
    extends GeneratedMessageLite.Builder<PlayQueue$Metadata, PlayQueue$Metadata.Builder>
    implements PlayQueue$MetadataOrBuilder {
        private Builder() {
            super(PlayQueue$Metadata.accessDefaultInstance());
        }

        public PlayQueue$Metadata.Builder addAllImageUrl(Iterable<String> iterable) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessAddAllImageUrl(this.instance, iterable);
            return this;
        }

        public PlayQueue$Metadata.Builder addImageUrl(String value) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessAddImageUrl(this.instance, value);
            return this;
        }

        public PlayQueue$Metadata.Builder addImageUrlBytes(ByteString bytes) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessAddImageUrlBytes(this.instance, bytes);
            return this;
        }

        public PlayQueue$Metadata.Builder clearAlbumName() {
            this.copyOnWrite();
            PlayQueue$Metadata.accessClearAlbumName(this.instance);
            return this;
        }

        public PlayQueue$Metadata.Builder clearArtistName() {
            this.copyOnWrite();
            PlayQueue$Metadata.accessClearArtistName(this.instance);
            return this;
        }

        public PlayQueue$Metadata.Builder clearGenreName() {
            this.copyOnWrite();
            PlayQueue$Metadata.accessClearGenreName(this.instance);
            return this;
        }

        public PlayQueue$Metadata.Builder clearImageUrl() {
            this.copyOnWrite();
            PlayQueue$Metadata.accessClearImageUrl(this.instance);
            return this;
        }

        public PlayQueue$Metadata.Builder clearStationName() {
            this.copyOnWrite();
            this.instance.clearStationName();
            return this;
        }

        public PlayQueue$Metadata.Builder clearStreamName() {
            this.copyOnWrite();
            this.instance.clearStreamName();
            return this;
        }

        public PlayQueue$Metadata.Builder clearTrackName() {
            this.copyOnWrite();
            PlayQueue$Metadata.accessClearTrackName(this.instance);
            return this;
        }

        @Override
        public String getAlbumName() {
            return this.instance.getAlbumName();
        }

        @Override
        public ByteString getAlbumNameBytes() {
            return this.instance.getAlbumNameBytes();
        }

        @Override
        public String getArtistName() {
            return this.instance.getArtistName();
        }

        @Override
        public ByteString getArtistNameBytes() {
            return this.instance.getArtistNameBytes();
        }

        @Override
        public String getGenreName() {
            return this.instance.getGenreName();
        }

        @Override
        public ByteString getGenreNameBytes() {
            return this.instance.getGenreNameBytes();
        }

        @Override
        public String getImageUrl(int index) {
            return this.instance.getImageUrl(index);
        }

        @Override
        public ByteString getImageUrlBytes(int index) {
            return this.instance.getImageUrlBytes(index);
        }

        @Override
        public int getImageUrlCount() {
            return this.instance.getImageUrlCount();
        }

        @Override
        public List<String> getImageUrlList() {
            return Collections.unmodifiableList(((PlayQueue$Metadata)this.instance).getImageUrlList());
        }

        @Override
        public String getStationName() {
            return this.instance.getStationName();
        }

        @Override
        public ByteString getStationNameBytes() {
            return this.instance.getStationNameBytes();
        }

        @Override
        public String getStreamName() {
            return this.instance.getStreamName();
        }

        @Override
        public ByteString getStreamNameBytes() {
            return this.instance.getStreamNameBytes();
        }

        @Override
        public String getTrackName() {
            return this.instance.getTrackName();
        }

        @Override
        public ByteString getTrackNameBytes() {
            return this.instance.getTrackNameBytes();
        }

        public PlayQueue$Metadata.Builder setAlbumName(String value) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetAlbumName(this.instance, value);
            return this;
        }

        public PlayQueue$Metadata.Builder setAlbumNameBytes(ByteString bytes) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetAlbumNameBytes(this.instance, bytes);
            return this;
        }

        public PlayQueue$Metadata.Builder setArtistName(String value) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetArtistName(this.instance, value);
            return this;
        }

        public PlayQueue$Metadata.Builder setArtistNameBytes(ByteString bytes) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetArtistNameBytes(this.instance, bytes);
            return this;
        }

        public PlayQueue$Metadata.Builder setGenreName(String value) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetGenreName(this.instance, value);
            return this;
        }

        public PlayQueue$Metadata.Builder setGenreNameBytes(ByteString bytes) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetGenreNameBytes(this.instance, bytes);
            return this;
        }

        public PlayQueue$Metadata.Builder setImageUrl(int index, String value) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetImageUrl(this.instance, index, value);
            return this;
        }

        public PlayQueue$Metadata.Builder setStationName(String value) {
            this.copyOnWrite();
            this.instance.setStationName(value);
            return this;
        }

        public PlayQueue$Metadata.Builder setStationNameBytes(ByteString bytes) {
            this.copyOnWrite();
            this.instance.setStationNameBytes(bytes);
            return this;
        }

        public PlayQueue$Metadata.Builder setStreamName(String value) {
            this.copyOnWrite();
            this.instance.setStreamName(value);
            return this;
        }

        public PlayQueue$Metadata.Builder setStreamNameBytes(ByteString bytes) {
            this.copyOnWrite();
            this.instance.setStreamNameBytes(bytes);
            return this;
        }

        public PlayQueue$Metadata.Builder setTrackName(String value) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetTrackName(this.instance, value);
            return this;
        }

        public PlayQueue$Metadata.Builder setTrackNameBytes(ByteString bytes) {
            this.copyOnWrite();
            PlayQueue$Metadata.accessSetTrackNameBytes(this.instance, bytes);
            return this;
        }
    }
}
