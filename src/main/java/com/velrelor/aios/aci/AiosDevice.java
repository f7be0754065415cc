package com.velrelor.aios.aci;

public interface AiosDevice {
    public enum GroupChannel {
        GC_UNKNOWN(0),
        GC_NORMAL(1),
        GC_SUBWOOFER(2),
        GC_SURROUND_REAR_LEFT(3),
        GC_SURROUND_REAR_RIGHT(4),
        GC_STEREO_LEFT(5),
        GC_SURROUND_CENTRE(6),
        GC_STEREO_RIGHT(7),
        GC_SURROUND_REAR_STEREO(8),
        GC_SUBWOOFER_2(9),
        GC_SURROUND_REAR_BACK_LEFT(10),
        GC_SURROUND_REAR_BACK_RIGHT(11),
        GC_SURROUND_REAR_BACK_STEREO(12),
        GC_SURROUND_REAR_BACK_MONO(13);

        private final int code;

        GroupChannel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum GroupStatus {
        GS_NONE,
        GS_MEMBER,
        GS_LEADER;
    }

    public enum GroupType {
        GT_NONE(0),
        GT_OTHER(1),
        GT_STEREO_PAIR(2),
        GT_SURROUND_GROUP(3),
        GT_STEREO_PAIR_SURROUND(4);

        private final int code;

        GroupType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ZoneStatus {
        ZS_NO_ZONE,
        ZS_SLAVE,
        ZS_LEAD,
        ZS_NOT_INITED;
    }

    public enum ZonePermission {
        ZP_OK,
        ZP_NOT_ALLOWED_MRM;
    }

    public enum GroupingPermission {
        GP_NOT_ALLOWED_DEVICE_INVALID;
    }

    public enum ErrorType {
        EID_AMAZON_NO_CONNECTION(1),
        EID_MOODMIX_NO_CONNECTION(2),
        EID_AMAZON_DL_FAILED(3),
        EID_AMAZON_NO_INTERNET(4),
        EID_DEEZER_DL_FAILED(5),
        EID_DEEZER_NO_INTERNET(6),
        EID_DEEZER_NO_CONNECTION(7),
        EID_IHEART_DL_FAILED(8),
        EID_IHEART_NO_INTERNET(9),
        EID_IHEART_NO_CONNECTION(10),
        EID_MOODMIX_DL_FAILED(11),
        EID_MOODMIX_NO_INTERNET(12),
        EID_NAPSTER_DL_FAILED(13),
        EID_NAPSTER_NO_INTERNET(14),
        EID_NAPSTER_NO_CONNECTION(15),
        EID_PANDORA_DL_FAILED(16),
        EID_PANDORA_NO_INTERNET(17),
        EID_PANDORA_NO_CONNECTION(18),
        EID_RHAPSODY_DL_FAILED(19),
        EID_RHAPSODY_NO_INTERNET(20),
        EID_RHAPSODY_NO_CONNECTION(21),
        EID_SIRIUSXM_DL_FAILED(22),
        EID_SIRIUSXM_NO_INTERNET(23),
        EID_SIRIUSXM_NO_CONNECTION(24),
        EID_TUNEIN_DL_FAILED(25),
        EID_TUNEIN_NO_INTERNET(26),
        EID_TUNEIN_NO_CONNECTION(27),
        EID_SOUNDCLOUD_DL_FAILED(28),
        EID_SOUNDCLOUD_NO_INTERNET(29),
        EID_SOUNDCLOUD_NO_CONNECTION(30),
        EID_TIDAL_DL_FAILED(31),
        EID_TIDAL_NO_INTERNET(32),
        EID_TIDAL_NO_CONNECTION(33),
        EID_JUKE_DL_FAILED(34),
        EID_JUKE_NO_INTERNET(35),
        EID_JUKE_NO_CONNECTION(36),
        EID_AWA_DL_FAILED(37),
        EID_AWA_NO_INTERNET(38),
        EID_AWA_NO_CONNECTION(39),
        EID_NO_INTERNET(40),
        EID_COULD_NOT_DOWNLOAD(41),
        EID_UNSUPPORTED_STREAM(42),
        EID_MOODMIX_PARTNER_SERVICE(43),
        EID_AMAZON_DL_RETRYING(44),
        EID_NOT_SET(45),
        EID_CC_PLAYBACK_FAILURE(46),
        EID_PANDORA_NO_ACTIVITY(47),
        EID_DECODE_ERROR(48),
        EID_ANALOG_INPUT_BUSY(49),
        EID_ALTECWS_NO_CONNECTION(50),
        EID_ALTECWS_AUTH_FAILED(51),
        EID_ALTECWS_INTERNAL_ERR(52),
        EID_SPOTIFY_NO_INTERNET(53),
        EID_WIMP_NO_INTERNET(54),
        EID_RDIO_NO_INTERNET(55),
        EID_XIMALAYA_NO_INTERNET(56),
        EID_SONYHIRES_NO_INTERNET(57),
        EID_QOBUZ_NO_INTERNET(58),
        EID_SPOTIFY_NO_CONNECTION(59),
        EID_WIMP_NO_CONNECTION(60),
        EID_RDIO_NO_CONNECTION(61),
        EID_XIMALAYA_NO_CONNECTION(62),
        EID_SONYHIRES_NO_CONNECTION(63),
        EID_QOBUZ_NO_CONNECTION(64),
        EID_RHAPSODY_BAD_ACCOUNT(65),
        EID_NAPSTER_BAD_ACCOUNT(66),
        EID_PANDORA_BAD_ACCOUNT(67),
        EID_SPOTIFY_BAD_ACCOUNT(68),
        EID_DEEZER_BAD_ACCOUNT(69),
        EID_IHEART_BAD_ACCOUNT(70),
        EID_SIRIUSXM_BAD_ACCOUNT(71),
        EID_SOUNDCLOUD_BAD_ACCOUNT(72),
        EID_TIDAL_BAD_ACCOUNT(73),
        EID_WIMP_BAD_ACCOUNT(74),
        EID_RDIO_BAD_ACCOUNT(75),
        EID_AMAZON_BAD_ACCOUNT(76),
        EID_MOODMIX_BAD_ACCOUNT(77),
        EID_JUKE_BAD_ACCOUNT(78),
        EID_AWA_BAD_ACCOUNT(79),
        EID_XIMALAYA_BAD_ACCOUNT(80),
        EID_SONYHIRES_BAD_ACCOUNT(81),
        EID_QOBUZ_BAD_ACCOUNT(82),
        EID_RHAPSODY_BAD_SESSION(83),
        EID_NAPSTER_BAD_SESSION(84),
        EID_SPOTIFY_BAD_SESSION(85),
        EID_DEEZER_BAD_SESSION(86),
        EID_PANDORA_BAD_SESSION(87),
        EID_IHEART_BAD_SESSION(88),
        EID_SIRIUSXM_BAD_SESSION(89),
        EID_SOUNDCLOUD_BAD_SESSION(90),
        EID_TIDAL_BAD_SESSION(91),
        EID_WIMP_BAD_SESSION(92),
        EID_RDIO_BAD_SESSION(93),
        EID_AMAZON_BAD_SESSION(94),
        EID_MOODMIX_BAD_SESSION(95),
        EID_JUKE_BAD_SESSION(96),
        EID_AWA_BAD_SESSION(97),
        EID_XIMALAYA_BAD_SESSION(98),
        EID_SONYHIRES_BAD_SESSION(99),
        EID_QOBUZ_BAD_SESSION(100),
        EID_RHAPSODY_SKIP_LIMIT(101),
        EID_NAPSTER_SKIP_LIMIT(102),
        EID_PANDORA_SKIP_LIMIT(103),
        EID_DEEZER_SKIP_LIMIT(104),
        EID_IHEART_SKIP_LIMIT(105),
        EID_RDIO_SKIP_LIMIT(106),
        EID_MOODMIX_SKIP_LIMIT(107),
        EID_SIRIUSXM_SKIP_LIMIT(108),
        EID_SPOTIFY_DL_FAILED(109),
        EID_WIMP_DL_FAILED(110),
        EID_RDIO_DL_FAILED(111),
        EID_XIMALAYA_DL_FAILED(112),
        EID_SONYHIRES_DL_FAILED(113),
        EID_QOBUZ_DL_FAILED(114),
        EID_PANDORA_AUTH_FAILED(115),
        EID_RHAPSODY_BAD_USERNAME(116),
        EID_RHAPSODY_BAD_PASSWORD(117),
        EID_SPOTIFY_AUTH_FAILED(118),
        EID_NAPSTER_BAD_USERNAME(119),
        EID_NAPSTER_BAD_PASSWORD(120),
        EID_DEEZER_AUTH_FAILED(121),
        EID_IHEART_AUTH_FAILED(122),
        EID_SIRIUSXM_AUTH_FAILED(123),
        EID_SOUNDCLOUD_AUTH_FAILED(124),
        EID_TIDAL_AUTH_FAILED(125),
        EID_WIMP_AUTH_FAILED(126),
        EID_RDIO_AUTH_FAILED(127),
        EID_AMAZON_AUTH_FAILED(128),
        EID_MOODMIX_AUTH_FAILED(129),
        EID_JUKE_AUTH_FAILED(130),
        EID_AWA_AUTH_FAILED(131),
        EID_XIMALAYA_AUTH_FAILED(132),
        EID_SONYHIRES_AUTH_FAILED(133),
        EID_QOBUZ_AUTH_FAILED(134),
        EID_IHEART_EXPLICIT_CONTENT(135),
        EID_SIRIUSXM_NO_ACTIVITY(136),
        EID_BLUETOOTH_DL_ERROR(137),
        EID_BLUETOOTH_BUSY(138),
        EID_BLUETOOTH_DIFF(139),
        EID_JUKE_DL_RETRYING(140),
        EID_RDIO_DL_RETRYING(141),
        EID_WIMP_DL_RETRYING(142),
        EID_TIDAL_DL_RETRYING(143),
        EID_DEEZER_DL_RETRYING(144),
        EID_IHEART_DL_RETRYING(145),
        EID_TUNEIN_DL_RETRYING(146),
        EID_MOODMIX_DL_RETRYING(147),
        EID_PANDORA_DL_RETRYING(148),
        EID_RHAPSODY_DL_RETRYING(149),
        EID_SIRIUSXM_DL_RETRYING(150),
        EID_SOUNDCLOUD_DL_RETRYING(151),
        EID_AWA_DL_RETRYING(152),
        EID_XIMALAYA_DL_RETRYING(153),
        EID_SONYHIRES_DL_RETRYING(154),
        EID_NAPSTER_DL_RETRYING(155),
        EID_QOBUZ_DL_RETRYING(156),
        EID_NETWORK_SHARE_HOST_ERROR(157),
        EID_NETWORK_SHARE_READ_ERROR(158);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getErrorType() {
            return code;
        }
    }

    public enum ErrorFlag {
        EF_ERROR_ACK(1),
        EF_ERROR(2);

        private final int code;

        ErrorFlag(int code) {
            this.code = code;
        }

        public int getErrorFlag() {
            return code;
        }
    }

    int addGroupMembers(DeviceList deviceList, GroupObserver groupObserver);

    int clearError(int errorId);

    int createGroup(GroupObserver groupObserver);

    int createGroup(DeviceList deviceList, GroupObserver groupObserver);

    boolean getChannelInfo();

    String getErrorTypeString(int errorType);

    Group getGroup();

    AiosDevice.GroupChannel getGroupChannel();

    AiosDevice getGroupLeader();

    String getGroupName();

    AiosDevice.GroupStatus getGroupStatus();

    AiosDevice.GroupType getGroupType();

    int getId(boolean cloudId);

    AiosDevice getLeader();

    MediaPlayer getMediaPlayer();

    String getName();

    Zone getZone();

    AiosDevice.ZoneStatus getZoneStatus();

    AiosDevice.ZonePermission getZoningPermissions();

    long getZoningVersion();

    boolean hasCloudControl();

    boolean hasUPnPControl();

    boolean isDemoDevice();

    boolean isGroupMember(AiosDevice aiosDevice);

    AiosDevice.GroupingPermission isGroupSupportedForModels(DeviceList deviceList);

    boolean isStereoPairSupported();

    boolean isZoneLeader();

    boolean isZoneLeaderOf(AiosDevice aiosDevice);

    boolean isZoneSlave();

    int removeGroupMembers(DeviceList deviceList, GroupObserver groupObserver);

    int setDesiredGroupChannel(AiosDevice.GroupChannel groupChannel);

    void setGroupName(String name);

    int swapChannels();

    int ungroup(GroupObserver groupObserver, boolean checkGroupsSize);
}
