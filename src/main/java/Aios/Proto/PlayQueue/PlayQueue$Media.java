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

public final class PlayQueue$Media extends GeneratedMessageLite<PlayQueue$Media, PlayQueue$Media.Builder> implements PlayQueue$MediaOrBuilder {
    private static final PlayQueue$Media DEFAULT_INSTANCE = new PlayQueue$Media();
    public static final int ACCOUNT_LEVEL_FIELD_NUMBER = 12;
    public static final int ALBUM_ID_FIELD_NUMBER = 9;
    public static final int ALLOW_FEEDBACK_FIELD_NUMBER = 13;
    public static final int ARTIST_ID_FIELD_NUMBER = 10;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int IS_ADVERTISEMENT_FIELD_NUMBER = 14;
    public static final int MEDIA_CLASS_FIELD_NUMBER = 6;
    public static final int MEDIA_INITIATOR_FIELD_NUMBER = 4;
    public static final int MEDIA_SOURCE_FIELD_NUMBER = 5;
    public static final int MEDIA_TYPE_FIELD_NUMBER = 7;
    public static final int METADATA_FIELD_NUMBER = 18;
    public static final int PARENT_ID_FIELD_NUMBER = 2;
    private static volatile Parser<PlayQueue$Media> PARSER = null;
    public static final int PLAYABLE_URI_FIELD_NUMBER = 19;
    public static final int RATING_FIELD_NUMBER = 20;
    public static final int SERVER_ID_FIELD_NUMBER = 15;
    public static final int SOURCE_NAME_FIELD_NUMBER = 21;
    public static final int STATION_ID_FIELD_NUMBER = 11;
    public static final int TRACK_ID_FIELD_NUMBER = 8;
    public static final int USERAUTH_FIELD_NUMBER = 17;
    public static final int USERNAME_FIELD_NUMBER = 16;
    public static final int UUID_FIELD_NUMBER = 3;
    public static final int VARIETY_FIELD_NUMBER = 22;
    private int accountLevel_;
    private String albumId_ = "";
    private boolean allowFeedback_;
    private String artistId_ = "";
    private int bitField0_;
    private String id_ = "";
    private boolean isAdvertisement_;
    private int mediaClass_;
    private int mediaInitiator_;
    private int mediaSource_;
    private int mediaType_;
    private PlayQueue$Metadata metadata_;
    private String parentId_ = "";
    private Internal.ProtobufList<PlayQueue$URI> playableUri_ = GeneratedMessageLite.emptyProtobufList();
    private int rating_;
    private String serverId_ = "";
    private String sourceName_ = "";
    private String stationId_ = "";
    private String trackId_ = "";
    private String userauth_ = "";
    private String username_ = "";
    private String uuid_ = "";
    private String variety_ = "";

    @Override
    public PlayQueue$AccountLevel getAccountLevel() {
        PlayQueue$AccountLevel result = PlayQueue$AccountLevel.forNumber(this.accountLevel_);
        return result == null ? PlayQueue$AccountLevel.UNRECOGNIZED : result;
    }

    @Override
    public int getAccountLevelValue() {
        return this.accountLevel_;
    }

    @Override
    public String getAlbumId() {
        return this.albumId_;
    }

    @Override
    public ByteString getAlbumIdBytes() {
        return ByteString.copyFromUtf8(this.albumId_);
    }

    @Override
    public boolean getAllowFeedback() {
        return this.allowFeedback_;
    }

    @Override
    public String getArtistId() {
        return this.artistId_;
    }

    @Override
    public ByteString getArtistIdBytes() {
        return ByteString.copyFromUtf8(this.artistId_);
    }

    @Override
    public String getId() {
        return this.id_;
    }

    @Override
    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    @Override
    public boolean getIsAdvertisement() {
        return this.isAdvertisement_;
    }

    @Override
    public PlayQueue$MediaClass getMediaClass() {
        PlayQueue$MediaClass result = PlayQueue$MediaClass.forNumber(this.mediaClass_);
        return result == null ? PlayQueue$MediaClass.UNRECOGNIZED : result;
    }

    @Override
    public int getMediaClassValue() {
        return this.mediaClass_;
    }

    @Override
    public PlayQueue$MediaInitiator getMediaInitiator() {
        PlayQueue$MediaInitiator result = PlayQueue$MediaInitiator.forNumber(this.mediaInitiator_);
        return result == null ? PlayQueue$MediaInitiator.UNRECOGNIZED : result;
    }

    @Override
    public int getMediaInitiatorValue() {
        return this.mediaInitiator_;
    }

    @Override
    public PlayQueue$MediaSource getMediaSource() {
        PlayQueue$MediaSource result = PlayQueue$MediaSource.forNumber(this.mediaSource_);
        return result == null ? PlayQueue$MediaSource.UNRECOGNIZED : result;
    }

    @Override
    public int getMediaSourceValue() {
        return this.mediaSource_;
    }

    @Override
    public PlayQueue$MediaType getMediaType() {
        PlayQueue$MediaType result = PlayQueue$MediaType.forNumber(this.mediaType_);
        return result == null ? PlayQueue$MediaType.UNRECOGNIZED : result;
    }

    @Override
    public int getMediaTypeValue() {
        return this.mediaType_;
    }

    @Override
    public PlayQueue$Metadata getMetadata() {
        if (this.metadata_ == null) {
            return PlayQueue$Metadata.getDefaultInstance();
        }
        return this.metadata_;
    }

    @Override
    public String getParentId() {
        return this.parentId_;
    }

    @Override
    public ByteString getParentIdBytes() {
        return ByteString.copyFromUtf8(this.parentId_);
    }

    @Override
    public PlayQueue$URI getPlayableUri(int index) {
        return this.playableUri_.get(index);
    }

    @Override
    public int getPlayableUriCount() {
        return this.playableUri_.size();
    }

    @Override
    public List<PlayQueue$URI> getPlayableUriList() {
        return this.playableUri_;
    }

    public PlayQueue$URIOrBuilder getPlayableUriOrBuilder(int index) {
        return this.playableUri_.get(index);
    }

    public List<? extends PlayQueue$URIOrBuilder> getPlayableUriOrBuilderList() {
        return this.playableUri_;
    }

    @Override
    public int getRating() {
        return this.rating_;
    }

    @Override
    public String getServerId() {
        return this.serverId_;
    }

    @Override
    public ByteString getServerIdBytes() {
        return ByteString.copyFromUtf8(this.serverId_);
    }

    @Override
    public String getSourceName() {
        return this.sourceName_;
    }

    @Override
    public ByteString getSourceNameBytes() {
        return ByteString.copyFromUtf8(this.sourceName_);
    }

    @Override
    public String getStationId() {
        return this.stationId_;
    }

    @Override
    public ByteString getStationIdBytes() {
        return ByteString.copyFromUtf8(this.stationId_);
    }

    @Override
    public String getTrackId() {
        return this.trackId_;
    }

    @Override
    public ByteString getTrackIdBytes() {
        return ByteString.copyFromUtf8(this.trackId_);
    }

    @Override
    public String getUserauth() {
        return this.userauth_;
    }

    @Override
    public ByteString getUserauthBytes() {
        return ByteString.copyFromUtf8(this.userauth_);
    }

    @Override
    public String getUsername() {
        return this.username_;
    }

    @Override
    public ByteString getUsernameBytes() {
        return ByteString.copyFromUtf8(this.username_);
    }

    @Override
    public String getUuid() {
        return this.uuid_;
    }

    @Override
    public ByteString getUuidBytes() {
        return ByteString.copyFromUtf8(this.uuid_);
    }

    @Override
    public String getVariety() {
        return this.variety_;
    }

    @Override
    public ByteString getVarietyBytes() {
        return ByteString.copyFromUtf8(this.variety_);
    }

    @Override
    public boolean hasMetadata() {
        return (this.bitField0_ & 1) != 0;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PlayQueue$Media.class, DEFAULT_INSTANCE);
    }

    private PlayQueue$Media() {
    }

    private void setAlbumId(String value) {
        value.getClass();
        this.albumId_ = value;
    }

    private void clearAlbumId() {
        this.albumId_ = getDefaultInstance().getAlbumId();
    }

    private void setAlbumIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.albumId_ = value.toStringUtf8();
    }

    private void setArtistId(String value) {
        value.getClass();
        this.artistId_ = value;
    }

    private void clearArtistId() {
        this.artistId_ = getDefaultInstance().getArtistId();
    }

    private void setArtistIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.artistId_ = value.toStringUtf8();
    }

    private void setStationId(String value) {
        value.getClass();
        this.stationId_ = value;
    }

    private void clearStationId() {
        this.stationId_ = getDefaultInstance().getStationId();
    }

    private void setStationIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.stationId_ = value.toStringUtf8();
    }

    private void setAccountLevelValue(int value) {
        this.accountLevel_ = value;
    }

    private void clearAccountLevel() {
        this.accountLevel_ = 0;
    }

    private void setAccountLevel(PlayQueue$AccountLevel value) {
        this.accountLevel_ = value.getNumber();
    }

    private void setAllowFeedback(boolean value) {
        this.allowFeedback_ = value;
    }

    private void clearAllowFeedback() {
        this.allowFeedback_ = false;
    }

    private void setIsAdvertisement(boolean value) {
        this.isAdvertisement_ = value;
    }

    private void clearIsAdvertisement() {
        this.isAdvertisement_ = false;
    }

    private void setServerId(String value) {
        value.getClass();
        this.serverId_ = value;
    }

    private void clearServerId() {
        this.serverId_ = getDefaultInstance().getServerId();
    }

    private void setServerIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.serverId_ = value.toStringUtf8();
    }

    private void setUsername(String value) {
        value.getClass();
        this.username_ = value;
    }

    private void clearUsername() {
        this.username_ = getDefaultInstance().getUsername();
    }

    private void setUsernameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.username_ = value.toStringUtf8();
    }

    private void setUserauth(String value) {
        value.getClass();
        this.userauth_ = value;
    }

    private void clearUserauth() {
        this.userauth_ = getDefaultInstance().getUserauth();
    }

    private void setUserauthBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userauth_ = value.toStringUtf8();
    }

    private void setMetadata(PlayQueue$Metadata value) {
        value.getClass();
        this.metadata_ = value;
        this.bitField0_ |= 1;
    }

    private void mergeMetadata(PlayQueue$Metadata value) {
        value.getClass();
        PlayQueue$Metadata playQueue$Metadata = this.metadata_;
        if (playQueue$Metadata == null || playQueue$Metadata == PlayQueue$Metadata.getDefaultInstance()) {
            this.metadata_ = value;
        } else {
            this.metadata_ = PlayQueue$Metadata.newBuilder(this.metadata_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    private void clearMetadata() {
        this.metadata_ = null;
        this.bitField0_ &= -2;
    }

    private void ensurePlayableUriIsMutable() {
        Internal.ProtobufList<PlayQueue$URI> tmp = this.playableUri_;
        if (!tmp.isModifiable()) {
            this.playableUri_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setPlayableUri(int index, PlayQueue$URI value) {
        value.getClass();
        ensurePlayableUriIsMutable();
        this.playableUri_.set(index, value);
    }

    private void addPlayableUri(PlayQueue$URI value) {
        value.getClass();
        ensurePlayableUriIsMutable();
        this.playableUri_.add(value);
    }

    private void addPlayableUri(int index, PlayQueue$URI value) {
        value.getClass();
        ensurePlayableUriIsMutable();
        this.playableUri_.add(index, value);
    }

    private void addAllPlayableUri(Iterable<? extends PlayQueue$URI> values) {
        ensurePlayableUriIsMutable();
        AbstractMessageLite.addAll(values, this.playableUri_);
    }

    private void removePlayableUri(int index) {
        ensurePlayableUriIsMutable();
        this.playableUri_.remove(index);
    }

    private void clearPlayableUri() {
        this.playableUri_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void setRating(int value) {
        this.rating_ = value;
    }

    private void clearRating() {
        this.rating_ = 0;
    }

    private void setSourceName(String value) {
        value.getClass();
        this.sourceName_ = value;
    }

    private void clearSourceName() {
        this.sourceName_ = getDefaultInstance().getSourceName();
    }

    private void setSourceNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.sourceName_ = value.toStringUtf8();
    }

    private void setVariety(String value) {
        value.getClass();
        this.variety_ = value;
    }

    private void clearVariety() {
        this.variety_ = getDefaultInstance().getVariety();
    }

    private void setVarietyBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.variety_ = value.toStringUtf8();
    }

    private void setId(String value) {
        value.getClass();
        this.id_ = value;
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    private void setParentId(String value) {
        value.getClass();
        this.parentId_ = value;
    }

    private void clearParentId() {
        this.parentId_ = getDefaultInstance().getParentId();
    }

    private void setParentIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.parentId_ = value.toStringUtf8();
    }

    private void setUuid(String value) {
        value.getClass();
        this.uuid_ = value;
    }

    private void clearUuid() {
        this.uuid_ = getDefaultInstance().getUuid();
    }

    private void setUuidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.uuid_ = value.toStringUtf8();
    }

    private void setMediaInitiatorValue(int value) {
        this.mediaInitiator_ = value;
    }

    private void clearMediaInitiator() {
        this.mediaInitiator_ = 0;
    }

    private void setMediaInitiator(PlayQueue$MediaInitiator value) {
        this.mediaInitiator_ = value.getNumber();
    }

    private void setMediaSourceValue(int value) {
        this.mediaSource_ = value;
    }

    private void clearMediaSource() {
        this.mediaSource_ = 0;
    }

    private void setMediaSource(PlayQueue$MediaSource value) {
        this.mediaSource_ = value.getNumber();
    }

    private void setMediaClassValue(int value) {
        this.mediaClass_ = value;
    }

    private void clearMediaClass() {
        this.mediaClass_ = 0;
    }

    private void setMediaClass(PlayQueue$MediaClass value) {
        this.mediaClass_ = value.getNumber();
    }

    private void setMediaTypeValue(int value) {
        this.mediaType_ = value;
    }

    private void clearMediaType() {
        this.mediaType_ = 0;
    }

    private void setMediaType(PlayQueue$MediaType value) {
        this.mediaType_ = value.getNumber();
    }

    private void setTrackId(String value) {
        value.getClass();
        this.trackId_ = value;
    }

    private void clearTrackId() {
        this.trackId_ = getDefaultInstance().getTrackId();
    }

    private void setTrackIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.trackId_ = value.toStringUtf8();
    }

    public static PlayQueue$Media getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static PlayQueue$Media defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PlayQueue$Media, Builder> implements PlayQueue$MediaOrBuilder {
        public Builder clearAccountLevel() {
            copyOnWrite();
            PlayQueue$Media.resetAccountLevel(this.instance); return this;
        }

        public Builder clearAlbumId() {
            copyOnWrite();
            PlayQueue$Media.resetAlbumId(this.instance);
            return this;
        }

        public Builder clearAllowFeedback() {
            copyOnWrite();
            PlayQueue$Media.resetAllowFeedback(this.instance);
            return this;
        }

        public Builder clearArtistId() {
            copyOnWrite();
            PlayQueue$Media.resetArtistId(this.instance);
            return this;
        }

        public Builder clearStationId() {
            copyOnWrite();
            PlayQueue$Media.resetStationId(this.instance); return this;
        }

        public Builder clearId() {
            copyOnWrite();
            PlayQueue$Media.resetId(this.instance);
            return this;
        }

        public Builder clearIsAdvertisement() {
            copyOnWrite();
            PlayQueue$Media.resetIsAdvertisement(this.instance);
            return this;
        }

        public Builder clearMediaClass() {
            copyOnWrite();
            PlayQueue$Media.resetMediaClass(this.instance);
            return this;
        }

        public Builder clearMediaInitiator() {
            copyOnWrite();
            PlayQueue$Media.resetMediaInitiator(this.instance);
            return this;
        }

        public Builder clearMediaSource() {
            copyOnWrite();
            PlayQueue$Media.resetMediaSource(this.instance);
            return this;
        }

        public Builder clearMediaType() {
            copyOnWrite();
            PlayQueue$Media.resetMediaType(this.instance);
            return this;
        }

        public Builder clearMetadata() {
            copyOnWrite();
            PlayQueue$Media.resetMetadata(this.instance);
            return this;
        }

        public Builder clearParentId() {
            copyOnWrite();
            PlayQueue$Media.resetParentId(this.instance);
            return this;
        }

        public Builder clearPlayableUri() {
            copyOnWrite();
            PlayQueue$Media.resetPlayableUri(this.instance);
            return this;
        }

        public Builder clearRating() {
            copyOnWrite();
            PlayQueue$Media.resetRating(this.instance);
            return this;
        }

        public Builder clearServerId() {
            copyOnWrite();
            PlayQueue$Media.resetServerId(this.instance);
            return this;
        }

        public Builder clearSourceName() {
            copyOnWrite();
            PlayQueue$Media.resetSourceName(this.instance);
            return this;
        }

        public Builder clearTrackId() {
            copyOnWrite();
            PlayQueue$Media.resetTrackId(this.instance);
            return this;
        }

        public Builder clearUserauth() {
            copyOnWrite();
            PlayQueue$Media.resetUserauth(this.instance);
            return this;
        }

        public Builder clearUsername() {
            copyOnWrite();
            PlayQueue$Media.resetUsername(this.instance);
            return this;
        }

        public Builder clearUuid() {
            copyOnWrite();
            PlayQueue$Media.resetUuid(this.instance);
            return this;
        }

        public Builder clearVariety() {
            copyOnWrite();
            PlayQueue$Media.resetVariety(this.instance);
            return this;
        }

        @Override
        public PlayQueue$AccountLevel getAccountLevel() {
            return this.instance.getAccountLevel();
        }

        @Override
        public int getAccountLevelValue() {
            return this.instance.getAccountLevelValue();
        }

        @Override
        public String getAlbumId() {
            return this.instance.getAlbumId();
        }

        @Override
        public ByteString getAlbumIdBytes() {
            return this.instance.getAlbumIdBytes();
        }

        @Override
        public boolean getAllowFeedback() {
            return this.instance.getAllowFeedback();
        }

        @Override
        public String getArtistId() {
            return this.instance.getArtistId();
        }

        @Override
        public ByteString getArtistIdBytes() {
            return this.instance.getArtistIdBytes();
        }

        @Override
        public String getId() {
            return this.instance.getId();
        }

        @Override
        public ByteString getIdBytes() {
            return this.instance.getIdBytes();
        }

        @Override
        public boolean getIsAdvertisement() {
            return this.instance.getIsAdvertisement();
        }

        @Override
        public PlayQueue$MediaClass getMediaClass() {
            return this.instance.getMediaClass();
        }

        @Override
        public int getMediaClassValue() {
            return this.instance.getMediaClassValue();
        }

        @Override
        public PlayQueue$MediaInitiator getMediaInitiator() {
            return this.instance.getMediaInitiator();
        }

        @Override
        public int getMediaInitiatorValue() {
            return this.instance.getMediaInitiatorValue();
        }

        @Override
        public PlayQueue$MediaSource getMediaSource() {
            return this.instance.getMediaSource();
        }

        @Override
        public int getMediaSourceValue() {
            return this.instance.getMediaSourceValue();
        }

        @Override
        public PlayQueue$MediaType getMediaType() {
            return this.instance.getMediaType();
        }

        @Override
        public int getMediaTypeValue() {
            return this.instance.getMediaTypeValue();
        }

        @Override
        public PlayQueue$Metadata getMetadata() {
            return this.instance.getMetadata();
        }

        @Override
        public String getParentId() {
            return this.instance.getParentId();
        }

        @Override
        public ByteString getParentIdBytes() {
            return this.instance.getParentIdBytes();
        }

        @Override
        public PlayQueue$URI getPlayableUri(int index) {
            return this.instance.getPlayableUri(index);
        }

        @Override
        public int getPlayableUriCount() {
            return this.instance.getPlayableUriCount();
        }

        @Override
        public List<PlayQueue$URI> getPlayableUriList() {
            return Collections.unmodifiableList(((PlayQueue$Media) this.instance).getPlayableUriList());
        }

        @Override
        public int getRating() {
            return this.instance.getRating();
        }

        @Override
        public String getServerId() {
            return this.instance.getServerId();
        }

        @Override
        public ByteString getServerIdBytes() {
            return this.instance.getServerIdBytes();
        }

        @Override
        public String getSourceName() {
            return this.instance.getSourceName();
        }

        @Override
        public ByteString getSourceNameBytes() {
            return this.instance.getSourceNameBytes();
        }

        @Override
        public String getStationId() {
            return this.instance.getStationId();
        }

        @Override
        public ByteString getStationIdBytes() {
            return this.instance.getStationIdBytes();
        }

        @Override
        public String getTrackId() {
            return this.instance.getTrackId();
        }

        @Override
        public ByteString getTrackIdBytes() {
            return this.instance.getTrackIdBytes();
        }

        @Override
        public String getUserauth() {
            return this.instance.getUserauth();
        }

        @Override
        public ByteString getUserauthBytes() {
            return this.instance.getUserauthBytes();
        }

        @Override
        public String getUsername() {
            return this.instance.getUsername();
        }

        @Override
        public ByteString getUsernameBytes() {
            return this.instance.getUsernameBytes();
        }

        @Override
        public String getUuid() {
            return this.instance.getUuid();
        }

        @Override
        public ByteString getUuidBytes() {
            return this.instance.getUuidBytes();
        }

        @Override
        public String getVariety() {
            return this.instance.getVariety();
        }

        @Override
        public ByteString getVarietyBytes() {
            return this.instance.getVarietyBytes();
        }

        @Override
        public boolean hasMetadata() {
            return this.instance.hasMetadata();
        }

        public Builder mergeMetadata(PlayQueue$Metadata value) {
            copyOnWrite();
            PlayQueue$Media.mergeMetadataInto(this.instance, value); return this;
        }

        public Builder removePlayableUri(int index) {
            copyOnWrite();
            PlayQueue$Media.removeUriAt(this.instance, index); return this;
        }

        public Builder setAccountLevel(PlayQueue$AccountLevel value) {
            copyOnWrite();
            PlayQueue$Media.applyAccountLevel(this.instance, value); return this;
        }

        public Builder setAccountLevelValue(int value) {
            copyOnWrite();
            PlayQueue$Media.applyAccountLevelValue(this.instance, value); return this;
        }

        public Builder setAlbumId(String value) {
            copyOnWrite();
            PlayQueue$Media.applyAlbumId(this.instance, value);
            return this;
        }

        public Builder setAlbumIdBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyAlbumIdBytes(this.instance, value);
            return this;
        }

        public Builder setAllowFeedback(boolean value) {
            copyOnWrite();
            PlayQueue$Media.applyAllowFeedback(this.instance, value);
            return this;
        }

        public Builder setArtistId(String value) {
            copyOnWrite();
            PlayQueue$Media.applyArtistId(this.instance, value); return this;
        }

        public Builder setArtistIdBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyArtistIdBytes(this.instance, value); return this;
        }

        public Builder setStationId(String value) {
            copyOnWrite();
            PlayQueue$Media.applyStationId(this.instance, value);
            return this;
        }

        public Builder setStationIdBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyStationIdBytes(this.instance, value); return this;
        }

        public Builder setId(String value) {
            copyOnWrite();
            PlayQueue$Media.applyId(this.instance, value);
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyIdBytes(this.instance, value);
            return this;
        }

        public Builder setIsAdvertisement(boolean value) {
            copyOnWrite();
            PlayQueue$Media.applyIsAdvertisement(this.instance, value);
            return this;
        }

        public Builder setMediaClass(PlayQueue$MediaClass value) {
            copyOnWrite();
            PlayQueue$Media.applyMediaClass(this.instance, value);
            return this;
        }

        public Builder setMediaClassValue(int value) {
            copyOnWrite();
            PlayQueue$Media.applyMediaClassValue(this.instance, value);
            return this;
        }

        public Builder setMediaInitiator(PlayQueue$MediaInitiator value) {
            copyOnWrite();
            PlayQueue$Media.applyMediaInitiator(this.instance, value); return this;
        }

        public Builder setMediaInitiatorValue(int value) {
            copyOnWrite();
            PlayQueue$Media.applyMediaInitiatorValue(this.instance, value); return this;
        }

        public Builder setMediaSource(PlayQueue$MediaSource value) {
            copyOnWrite();
            PlayQueue$Media.applyMediaSource(this.instance, value); return this;
        }

        public Builder setMediaSourceValue(int value) {
            copyOnWrite();
            PlayQueue$Media.applyMediaSourceValue(this.instance, value);
            return this;
        }

        public Builder setMediaType(PlayQueue$MediaType value) {
            copyOnWrite();
            PlayQueue$Media.applyMediaType(this.instance, value); return this;
        }

        public Builder setMediaTypeValue(int value) {
            copyOnWrite();
            PlayQueue$Media.applyMediaTypeValue(this.instance, value); return this;
        }

        public Builder setMetadata(PlayQueue$Metadata value) {
            copyOnWrite();
            PlayQueue$Media.applyMetadata(this.instance, value); return this;
        }

        public Builder setMetadata(PlayQueue$Metadata.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$Media.applyMetadata(this.instance, builderForValue.build());
            return this;
        }

        public Builder setParentId(String value) {
            copyOnWrite();
            PlayQueue$Media.applyParentId(this.instance, value); return this;
        }

        public Builder setParentIdBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyParentIdBytes(this.instance, value); return this;
        }

        public Builder setPlayableUri(int index, PlayQueue$URI value) {
            copyOnWrite();
            PlayQueue$Media.applyPlayableUriAt(this.instance, index, value); return this;
        }

        public Builder setPlayableUri(int index, PlayQueue$URI.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$Media.applyPlayableUriAt(this.instance, index, builderForValue.build());
            return this;
        }

        public Builder setRating(int value) {
            copyOnWrite();
            PlayQueue$Media.applyRating(this.instance, value); return this;
        }

        public Builder setServerId(String value) {
            copyOnWrite();
            PlayQueue$Media.applyServerId(this.instance, value); return this;
        }

        public Builder setServerIdBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyServerIdBytes(this.instance, value); return this;
        }

        public Builder setSourceName(String value) {
            copyOnWrite();
            PlayQueue$Media.applySourceName(this.instance, value); return this;
        }

        public Builder setSourceNameBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applySourceNameBytes(this.instance, value);
            return this;
        }

        public Builder setTrackId(String value) {
            copyOnWrite();
            PlayQueue$Media.applyTrackId(this.instance, value); return this;
        }

        public Builder setTrackIdBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyTrackIdBytes(this.instance, value); return this;
        }

        public Builder setUserauth(String value) {
            copyOnWrite();
            PlayQueue$Media.applyUserauth(this.instance, value); return this;
        }

        public Builder setUserauthBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyUserauthBytes(this.instance, value); return this;
        }

        public Builder setUsername(String value) {
            copyOnWrite();
            PlayQueue$Media.applyUsername(this.instance, value); return this;
        }

        public Builder setUsernameBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyUsernameBytes(this.instance, value); return this;
        }

        public Builder setUuid(String value) {
            copyOnWrite();
            PlayQueue$Media.applyUuid(this.instance, value); return this;
        }

        public Builder setUuidBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyUuidBytes(this.instance, value); return this;
        }

        public Builder setVariety(String value) {
            copyOnWrite();
            PlayQueue$Media.applyVariety(this.instance, value);
            return this;
        }

        public Builder setVarietyBytes(ByteString value) {
            copyOnWrite();
            PlayQueue$Media.applyVarietyBytes(this.instance, value);
            return this;
        }

        public Builder addPlayableUri(int index, PlayQueue$URI value) {
            copyOnWrite();
            PlayQueue$Media.insertUriAt(this.instance, index, value);
            return this;
        }

        public Builder addAllPlayableUri(Iterable<? extends PlayQueue$URI> values) {
            copyOnWrite();
            PlayQueue$Media.addAllUris(this.instance, values);
            return this;
        }

        public Builder addPlayableUri(PlayQueue$URI value) {
            copyOnWrite();
            PlayQueue$Media.appendUri(this.instance, value);
            return this;
        }

        public Builder addPlayableUri(PlayQueue$URI.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$Media.appendUri(this.instance, builderForValue.build());
            return this;
        }

        public Builder addPlayableUri(int index, PlayQueue$URI.Builder builderForValue) {
            copyOnWrite();
            PlayQueue$Media.insertUriAt(this.instance, index, builderForValue.build());
            return this;
        }

        private Builder() {
            super(PlayQueue$Media.defaultInstance());
        }
    }

    static void resetAccountLevel(PlayQueue$Media instance) {
        instance.clearAccountLevel();
    }

    static void resetAlbumId(PlayQueue$Media instance) {
        instance.clearAlbumId();
    }

    static void resetAllowFeedback(PlayQueue$Media instance) {
        instance.clearAllowFeedback();
    }

    static void resetArtistId(PlayQueue$Media instance) {
        instance.clearArtistId();
    }

    static void resetStationId(PlayQueue$Media instance) {
        instance.clearStationId();
    }

    static void resetId(PlayQueue$Media instance) {
        instance.clearId();
    }

    static void resetIsAdvertisement(PlayQueue$Media instance) {
        instance.clearIsAdvertisement();
    }

    static void resetMediaClass(PlayQueue$Media instance) {
        instance.clearMediaClass();
    }

    static void resetMediaInitiator(PlayQueue$Media instance) {
        instance.clearMediaInitiator();
    }

    static void resetMediaSource(PlayQueue$Media instance) {
        instance.clearMediaSource();
    }

    static void resetMediaType(PlayQueue$Media instance) {
        instance.clearMediaType();
    }

    static void resetMetadata(PlayQueue$Media instance) {
        instance.clearMetadata();
    }

    static void resetParentId(PlayQueue$Media instance) {
        instance.clearParentId();
    }

    static void resetPlayableUri(PlayQueue$Media instance) {
        instance.clearPlayableUri();
    }

    static void resetRating(PlayQueue$Media instance) {
        instance.clearRating();
    }

    static void resetServerId(PlayQueue$Media instance) {
        instance.clearServerId();
    }

    static void resetSourceName(PlayQueue$Media instance) {
        instance.clearSourceName();
    }

    static void resetTrackId(PlayQueue$Media instance) {
        instance.clearTrackId();
    }

    static void resetUserauth(PlayQueue$Media instance) {
        instance.clearUserauth();
    }

    static void resetUsername(PlayQueue$Media instance) {
        instance.clearUsername();
    }

    static void resetUuid(PlayQueue$Media instance) {
        instance.clearUuid();
    }

    static void resetVariety(PlayQueue$Media instance) {
        instance.clearVariety();
    }

    static void applyAccountLevel(PlayQueue$Media instance, PlayQueue$AccountLevel value) {
        instance.setAccountLevel(value);
    }

    static void applyAccountLevelValue(PlayQueue$Media instance, int value) {
        instance.setAccountLevelValue(value);
    }

    static void applyAlbumId(PlayQueue$Media instance, String value) {
        instance.setAlbumId(value);
    }

    static void applyAlbumIdBytes(PlayQueue$Media instance, ByteString value) {
        instance.setAlbumIdBytes(value);
    }

    static void applyAllowFeedback(PlayQueue$Media instance, boolean value) {
        instance.setAllowFeedback(value);
    }

    static void applyArtistId(PlayQueue$Media instance, String value) {
        instance.setArtistId(value);
    }

    static void applyArtistIdBytes(PlayQueue$Media instance, ByteString value) {
        instance.setArtistIdBytes(value);
    }

    static void applyStationId(PlayQueue$Media instance, String value) {
        instance.setStationId(value);
    }

    static void applyStationIdBytes(PlayQueue$Media instance, ByteString value) {
        instance.setStationIdBytes(value);
    }

    static void applyId(PlayQueue$Media instance, String value) {
        instance.setId(value);
    }

    static void applyIdBytes(PlayQueue$Media instance, ByteString value) {
        instance.setIdBytes(value);
    }

    static void applyIsAdvertisement(PlayQueue$Media instance, boolean value) {
        instance.setIsAdvertisement(value);
    }

    static void applyMediaClass(PlayQueue$Media instance, PlayQueue$MediaClass value) {
        instance.setMediaClass(value);
    }

    static void applyMediaClassValue(PlayQueue$Media instance, int value) {
        instance.setMediaClassValue(value);
    }

    static void applyMediaInitiator(PlayQueue$Media instance, PlayQueue$MediaInitiator value) {
        instance.setMediaInitiator(value);
    }

    static void applyMediaInitiatorValue(PlayQueue$Media instance, int value) {
        instance.setMediaInitiatorValue(value);
    }

    static void applyMediaSource(PlayQueue$Media instance, PlayQueue$MediaSource value) {
        instance.setMediaSource(value);
    }

    static void applyMediaSourceValue(PlayQueue$Media instance, int value) {
        instance.setMediaSourceValue(value);
    }

    static void applyMediaType(PlayQueue$Media instance, PlayQueue$MediaType value) {
        instance.setMediaType(value);
    }

    static void applyMediaTypeValue(PlayQueue$Media instance, int value) {
        instance.setMediaTypeValue(value);
    }

    static void applyMetadata(PlayQueue$Media instance, PlayQueue$Metadata value) {
        instance.setMetadata(value);
    }

    static void applyParentId(PlayQueue$Media instance, String value) {
        instance.setParentId(value);
    }

    static void applyParentIdBytes(PlayQueue$Media instance, ByteString value) {
        instance.setParentIdBytes(value);
    }

    static void applyPlayableUriAt(PlayQueue$Media instance, int index, PlayQueue$URI value) {
        instance.setPlayableUri(index, value);
    }

    static void applyRating(PlayQueue$Media instance, int value) {
        instance.setRating(value);
    }

    static void applyServerId(PlayQueue$Media instance, String value) {
        instance.setServerId(value);
    }

    static void applyServerIdBytes(PlayQueue$Media instance, ByteString value) {
        instance.setServerIdBytes(value);
    }

    static void applySourceName(PlayQueue$Media instance, String value) {
        instance.setSourceName(value);
    }

    static void applySourceNameBytes(PlayQueue$Media instance, ByteString value) {
        instance.setSourceNameBytes(value);
    }

    static void applyTrackId(PlayQueue$Media instance, String value) {
        instance.setTrackId(value);
    }

    static void applyTrackIdBytes(PlayQueue$Media instance, ByteString value) {
        instance.setTrackIdBytes(value);
    }

    static void applyUserauth(PlayQueue$Media instance, String value) {
        instance.setUserauth(value);
    }

    static void applyUserauthBytes(PlayQueue$Media instance, ByteString value) {
        instance.setUserauthBytes(value);
    }

    static void applyUsername(PlayQueue$Media instance, String value) {
        instance.setUsername(value);
    }

    static void applyUsernameBytes(PlayQueue$Media instance, ByteString value) {
        instance.setUsernameBytes(value);
    }

    static void applyUuid(PlayQueue$Media instance, String value) {
        instance.setUuid(value);
    }

    static void applyUuidBytes(PlayQueue$Media instance, ByteString value) {
        instance.setUuidBytes(value);
    }

    static void applyVariety(PlayQueue$Media instance, String value) {
        instance.setVariety(value);
    }

    static void applyVarietyBytes(PlayQueue$Media instance, ByteString value) {
        instance.setVarietyBytes(value);
    }

    static void addAllUris(PlayQueue$Media instance, Iterable values) {
        instance.addAllPlayableUri(values);
    }

    static void appendUri(PlayQueue$Media instance, PlayQueue$URI value) {
        instance.addPlayableUri(value);
    }

    static void insertUriAt(PlayQueue$Media instance, int index, PlayQueue$URI value) {
        instance.addPlayableUri(index, value);
    }

    static void removeUriAt(PlayQueue$Media instance, int index) {
        instance.removePlayableUri(index);
    }

    static void mergeMetadataInto(PlayQueue$Media instance, PlayQueue$Metadata value) {
        instance.mergeMetadata(value);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PlayQueue$Media prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PlayQueue$Media parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$Media parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$Media parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$Media parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayQueue$Media parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$Media parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$Media parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$Media parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$Media parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayQueue$Media parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayQueue$Media parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayQueue$Media parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<PlayQueue$Media> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PlayQueue$Media();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0016\u0000\u0001\u0001\u0016\u0016\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\f\u0005\f\u0006\f\u0007\f\b\u0208\t\u0208\n\u0208\u000b\u0208\f\f\r\u0007\u000e\u0007\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u1009\u0000\u0013\u001b\u0014\u000f\u0015\u0208\u0016\u0208", new Object[]{"bitField0_", "id_", "parentId_", "uuid_", "mediaInitiator_", "mediaSource_", "mediaClass_", "mediaType_", "trackId_", "albumId_", "artistId_", "stationId_", "accountLevel_", "allowFeedback_", "isAdvertisement_", "serverId_", "username_", "userauth_", "metadata_", "playableUri_", PlayQueue$URI.class, "rating_", "sourceName_", "variety_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PlayQueue$Media> parser = PARSER;
                if (parser == null) {
                    synchronized (PlayQueue$Media.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                UnsupportedOperations.unsupported();
                return null;
        }
    }
}
