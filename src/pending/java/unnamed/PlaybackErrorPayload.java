/*
 * Gathers the fields of an analytics payload for a playback error and, as a side effect of
 * construction, may log a separate playback-error record. The constructor stores the error code
 * and flag, takes the error text from the reporting device, and, when both the player and
 * group-registry lookups by that device's id succeed, fills origin, model, model id and the group
 * and zone status. Otherwise those fall back to empty text or the not-grouped and not-zoned
 * labels. If the media device has a current stream, a PlaybackErrorRecord is built and logged for
 * service-specific error codes, or for three generic codes when the stream's source is in a fixed
 * list. toBundle then adds the string fields to the base payload's bundle.
 */
package unnamed;

import android.os.Bundle;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Media;

/**
 * A payload that contains the information for
 * {@link ContentCategory#RENDERER_PLAYBACK_ERROR} events logged to analytics.
 */

public class PlaybackErrorPayload extends EventBase.Payload {
    /**
     * Reporting device; must be non-null, since the constructor reads its error text and id.
     */
    private AiosDevice device;
    /**
     * Device whose media player's current stream supplies the logged record; may be null, in which
     * case nothing is logged.
     */
    private AiosDevice mediaDevice;
    /**
     * Raw codes; toBundle sends errorString and errorFlagString instead, the flag as its decimal
     * text.
     */
    private int errorType;
    private int errorFlag;
    private String errorString;
    private String errorFlagString;
    /**
     * These start as empty text and stay so unless the lookups below succeed.
     */
    private String model;
    private String modelId;
    private String groupStatus;
    private String zoneStatus;
    private String origin;

    public PlaybackErrorPayload(AiosDevice src, AiosDevice mediaDevice,
                                int errorType, int errorFlag) {
        this.device = src;
        this.mediaDevice = mediaDevice;
        this.errorType = errorType;
        this.errorFlag = errorFlag;
        this.errorString = src.getErrorTypeString(errorType);
        this.errorFlagString = String.valueOf(this.errorFlag);
        this.origin = "";
        this.model = "";
        this.modelId = "";
        this.groupStatus = "";
        this.zoneStatus = "";

        // Defaults used when either lookup fails; the switches below turn them into NOT GROUPED
        // and NOT ZONED.
        AiosDevice.GroupStatus aiosGroupStatus = AiosDevice.GroupStatus.GS_NONE;
        AiosDevice.ZoneStatus aiosZoneStatus = AiosDevice.ZoneStatus.ZS_NO_ZONE;
        int deviceID = this.device.getId(false);
        DevicePlayer player = PlayerManager.getPlayerById(deviceID);
        // This local shadows the device field: from here on this.device is the reporting
        // AiosDevice and device is the registry handle.
        AiosDeviceHandle device = GroupRegistry.getPlayerById(deviceID);
        if (player != null && device != null) {
            // The returned statuses feed the switches below.
            aiosZoneStatus = device.updateZoneStatus(false);
            aiosGroupStatus = device.updateGroupStatus(false);
            // Origin of the player's current entry, or empty text when there is none.
            this.origin = player.getCurrentEntry() != null ? player.getCurrentEntry().getOrigin() : "";
            DeviceConfigWrapper wrapper = DeviceConfigProvider.getDevice(player.getId());
            if (wrapper != null) {
                this.model = wrapper.getModelName();
                // player is reused: it now refers to the player for the config's device id, and
                // only its model number becomes modelId; if it is not found, modelId stays empty.
                player = PlayerManager.getPlayerById(wrapper.getDeviceId());
                if (player != null) {
                    this.modelId = player.getDeviceModelNumber();
                }
            }
        }

        // default shares the GS_NONE branch, so any unlisted status is reported as NOT GROUPED.
        switch (aiosGroupStatus) {
            default:
            case GS_NONE:
                this.groupStatus = "NOT GROUPED";
                break;
            case GS_LEADER:
                this.groupStatus = "GROUP";
                break;
            case GS_MEMBER:
                this.groupStatus = "MEMBER";
                break;
            case GS_NOT_INITED:
                this.groupStatus = "NOT INITIALIZED";
                break;
        }

        // Likewise, unlisted zone statuses are reported as NOT ZONED.
        switch (aiosZoneStatus) {
            default:
            case ZS_NO_ZONE:
                this.zoneStatus = "NOT ZONED";
                break;
            case ZS_LEAD:
                this.zoneStatus = "LEAD";
                break;
            case ZS_NO_CONNECTION:
                this.zoneStatus = "NO CONNECTION";
                break;
            case ZS_SLAVE:
                this.zoneStatus = "SLAVE";
                break;
            case ZS_NOT_INITED:
                this.zoneStatus = "NOT INITIALIZED";
                break;
        }

        // Logging happens only when the media device, its media player and its current stream all
        // exist; the payload fields above are filled either way.
        if (this.mediaDevice != null && mediaDevice.getMediaPlayer() != null) {
            Media aiosMedia = mediaDevice.getMediaPlayer().getCurrentStream();
            if (aiosMedia != null) {
                String mediaOrigin = aiosMedia.getOrigin();
                String mediaTitle = aiosMedia.getTitle();
                String mediaAlbum = aiosMedia.getAlbumName();
                String mediaUrl = aiosMedia.getMetadata(Media.MetadataKey.MD_URL);
                // The record carries the error text and the stream's origin, title, album and URL;
                // it, not this payload, is what the calls below log.
                PlaybackErrorRecord ppayback = new PlaybackErrorRecord(errorString,
                        mediaOrigin, mediaTitle, mediaAlbum, mediaUrl);
                // Download-failed, no-internet and no-connection codes for each listed service are
                // logged regardless of the stream's source.
                if (errorType == AiosDevice.ErrorType.EID_AMAZON_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_AMAZON_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_AMAZON_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_DEEZER_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_DEEZER_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_DEEZER_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_IHEART_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_IHEART_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_IHEART_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_MOODMIX_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_MOODMIX_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_MOODMIX_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_NAPSTER_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_NAPSTER_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_NAPSTER_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_PANDORA_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_PANDORA_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_PANDORA_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_RHAPSODY_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_RHAPSODY_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_RHAPSODY_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_SIRIUSXM_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_SIRIUSXM_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_SIRIUSXM_NO_CONNECTION.getErrorType()
                        || errorType ==  AiosDevice.ErrorType.EID_TUNEIN_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_TUNEIN_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_TUNEIN_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_SOUNDCLOUD_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_SOUNDCLOUD_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_SOUNDCLOUD_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_TIDAL_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_TIDAL_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_TIDAL_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_JUKE_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_JUKE_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_JUKE_NO_CONNECTION.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_AWA_DL_FAILED.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_AWA_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_AWA_NO_CONNECTION.getErrorType()) {
                    Analytics.logEventWithParams(ContentCategory.RENDERER_PLAYBACK_ERROR, ppayback);
                }
                // These three generic codes are logged only when the stream's source, from
                // SourceType.getSource, is one of the listed services. The list includes QQMUSIC,
                // which has no codes in the check above, so for it only these generic errors are
                // logged.
                if (errorType == AiosDevice.ErrorType.EID_NO_INTERNET.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_COULD_NOT_DOWNLOAD.getErrorType()
                        || errorType == AiosDevice.ErrorType.EID_UNSUPPORTED_STREAM.getErrorType()) {
                    // Generic errors are only logged for these streaming sources.
                    SourceType source = SourceType.getSource(aiosMedia);
                    if (source.equals(SourceType.AMAZON)
                            || source.equals(SourceType.DEEZER)
                            || source.equals(SourceType.IHEART)
                            || source.equals(SourceType.MOODMIX)
                            || source.equals(SourceType.NAPSTER)
                            || source.equals(SourceType.PANDORA)
                            || source.equals(SourceType.RHAPSODY)
                            || source.equals(SourceType.SIRIUSXM)
                            || source.equals(SourceType.TUNEIN)
                            || source.equals(SourceType.SOUNDCLOUD)
                            || source.equals(SourceType.TIDAL)
                            || source.equals(SourceType.JUKE)
                            || source.equals(SourceType.AWA)
                            || source.equals(SourceType.QQMUSIC)) {
                        Analytics.logEventWithParams(ContentCategory.RENDERER_PLAYBACK_ERROR, ppayback);
                    }
                }
            }
        }
    }

    @Override
    public Bundle toBundle() {
        // Starts from the base payload's bundle and adds each string field under its EventKey
        // value, which getValue supplies as the bundle key.
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.ERROR.getValue(), errorString);
        bundle.putString(EventKey.ERROR_FLAG.getValue(), errorFlagString);
        bundle.putString(EventKey.MODEL.getValue(), model);
        bundle.putString(EventKey.MODEL_ID.getValue(), modelId);
        bundle.putString(EventKey.GROUP_STATUS.getValue(), groupStatus);
        bundle.putString(EventKey.ZONE_STATUS.getValue(), zoneStatus);
        bundle.putString(EventKey.ORIGIN.getValue(), origin);
        return bundle;
    }

}
