package com.velrelor.aios.aci;

public interface Metadata {
    public enum MetadataKey {
        MD_ID(0),
        MD_NAME(1),
        MD_TYPE(2),
        MD_DESC(3),
        MD_ARTIST_ID(4),
        MD_URL(5),
        MD_SHORT_DESC(6),
        MD_PLAYABLE(7),
        MD_ARTIST_NAME(8),
        MD_RELEASE_DATE(9),
        MD_COUNT(10),
        MD_ALBUM_ID(11),
        MD_PLAYBACK_SECS(12),
        MD_IMAGE_URI(13),
        MD_ORDER(14),
        MD_DESC_AUTHOR(15),
        MD_HIDDEN(16),
        MD_AD(17),
        MD_EDITABLE(18),
        MD_CATEGORY(19),
        MD_SAMPLE_RATE(20),
        MD_RATING(21),
        MD_SIGNAL_FORMAT(22),
        MD_SOURCE_NAME(23),
        MD_ALLOW_FEEDBACK(24),
        MD_RELEASE_TYPE(25),
        MD_BITRATE(26),
        MD_SAMPLE_BIT_SIZE(27),
        MD_AUDIO_FORMAT(28),
        MD_RELEASE_DATE_FORMAT(29),
        MD_ALBUM_NAME(30),
        MD_SHARED(31),
        MD_SERVICE_ORIGIN(32),
        MD_COUNTRY(33),
        MD_CREATED_DATE(34),
        MD_VERSION(35),
        MD_ERR_DESC(36),
        MD_REMAINING_SECS(37),
        MD_AUDIOBOOK_ID(38),
        MD_SERVER_ID(39),
        MD_DISC_INDEX(40),
        MD_CAN_DELETE(41),
        MD_SOUND_FORMAT(42),
        MD_RADIO_AVAILABLE(43),
        MD_PODCAST_NAME(44),
        MD_PARENT_ITEM_ID(45),
        MD_VARIETY(46),
        MD_PLAY_DATE(47),
        MD_START_DATE(48),
        MD_CITY(49),
        MD_COUNTRY_CODE(50),
        MD_PODCAST_ID(51),
        MD_ACCOUNT_TYPE(52),
        MD_ACTIVATION_CODE(53);

        private final int code;

        MetadataKey(int code) {
            this.code = code;
        }

        public int getKey() {
            return code;
        }
    }

    String getMetadata(MetadataKey key);

    int getIntMetadata(MetadataKey key);

    boolean getBoolMetadata(MetadataKey key);

    float getFloatMetadata(MetadataKey key);
}
