/*
 * Wraps one device input as a playable stream entry, built only from an origin string. During
 * construction, sourceType is found by matching the origin against each input's path, and title is
 * then looked up from that type. This order is required, because property initializers run in
 * declaration order and title reads sourceType. The format and sample rate start empty and zero,
 * are changed only through setFormat and setSampleRate, and are read back through getMetadata and
 * getIntMetadata. Most other members return fixed empty, zero, null or false values, so the entry
 * never reaches a server or an observer.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata.MetadataKey
import com.velrelor.aios.aci.Media.OriginCategory
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaRequestObserver
import com.velrelor.aios.aci.MediaServer
import com.velrofen.heos.phone.AppResources

/**
 * Wrapper for media.
 *
 * @param origin content origin provided by the device.
 */
class ActiveSourceMedia
/**
 * Constructor.
 *
 * @param origin service origin.
 */
    (
    /**
     * Current origin.
     */
    private val origin: String
) : MediaEntry {
    /**
     * @return current source type.
     */
    /**
     * Current source type.
     */
    val sourceType: SourceType = findSourceType(origin)

    /**
     * Current title.
     */
    private val title: String = getInputName(sourceType)

    /**
     * Current format.
     */
    private var format = ""

    /**
     * Current sample rate.
     */
    private var sampleRate = 0

    // Every key, including null, gives 0, because no float metadata is kept.
    override fun getFloatMetadata(key: MetadataKey?): Float {
        return 0f
    }

    override fun getGenreName(): String {
        return ""
    }

    // Only the sample-rate key is answered here. Every other key, including null, gives 0.
    override fun getIntMetadata(key: MetadataKey?): Int {
        when (key) {
            MetadataKey.MD_SAMPLE_RATE -> {
                // This is 0 until setSampleRate is called.
                return sampleRate
            }

            else -> {
                return 0
            }
        }
    }

    override fun getMediaServer(): MediaServer? {
        return null
    }

    // Builds the string view of metadata from the origin, the title and the two mutable fields.
    override fun getMetadata(key: MetadataKey?): String {
        when (key) {
            // The service origin and the ID are the same string as getOrigin. For example,
            // "inputs/cd" is returned for all three.
            MetadataKey.MD_SERVICE_ORIGIN -> {
                return origin
            }

            MetadataKey.MD_NAME -> {
                return title
            }

            MetadataKey.MD_ID -> {
                return origin
            }

            // Both format keys share one field, so they always report the same value, which is
            // empty until setFormat is called.
            MetadataKey.MD_AUDIO_FORMAT, MetadataKey.MD_SIGNAL_FORMAT -> {
                return format
            }

            // Unlike unknown keys, this gives "0" rather than an empty string before any rate is
            // set.
            MetadataKey.MD_SAMPLE_RATE -> {
                return sampleRate.toString()
            }

            else -> {
                // Any key not listed above, and a null key, maps to an empty string.
                return ""
            }
        }
    }

    override fun getOrigin(): String {
        return origin
    }

    // The category is the same for every source type, including the UPNP fallback.
    override fun getOriginCategory(): OriginCategory {
        return OriginCategory.MOC_LOCAL_MEDIA
    }

    override fun getAlbumName(): String {
        return ""
    }

    override fun getArtistName(): String {
        return ""
    }

    override fun getDuration(): Int {
        return 0
    }

    override fun getBoolMetadata(key: MetadataKey?): Boolean {
        return false
    }

    override fun getTitle(): String {
        return title
    }

    // The observer is not used and 0 is returned, so callers get no callback from this or the
    // retrieve methods below.
    override fun update(media: Media?, observer: MediaRequestObserver?): Int {
        return 0
    }

    override fun rate(rating: Int, observer: MediaRequestObserver?): Int {
        return 0
    }

    override fun retrieveMetadata(observer: MediaRequestObserver?, fetch: Boolean): Int {
        return 0
    }

    override fun retrieveImage(observer: ContentObserver?): Int {
        return 0
    }

    override fun retrieveLink(observer: ContentObserver?): Int {
        return 0
    }

    override fun retrieveMixed(observer: ContentObserver?, start: Long, end: Long): Int {
        return 0
    }

    override fun prefetch(): Int {
        return 0
    }

    // There is no request to cancel, because no method above starts one.
    override fun cancel(handle: Int) {
    }

    override fun setContainer(media: Media?) {
    }

    override fun clone(): Media? {
        return null
    }

    override fun isAlbum(): Boolean {
        return false
    }

    override fun isArtist(): Boolean {
        return false
    }

    // Together with isStream, this is one of the few type checks that returns true. Every other
    // kind check returns false.
    override fun isAudioItem(): Boolean {
        return true
    }

    override fun isAudiobook(): Boolean {
        return false
    }

    override fun isBrowsable(): Boolean {
        return false
    }

    override fun isContainer(): Boolean {
        return false
    }

    override fun isEpisode(): Boolean {
        return false
    }

    override fun isGenre(): Boolean {
        return false
    }

    override fun isImageItem(): Boolean {
        return false
    }

    override fun isInternetStream(): Boolean {
        return false
    }

    override fun isLibraryMedia(): Boolean {
        return false
    }

    override fun isLineInStream(): Boolean {
        return false
    }

    override fun isMusicAlbum(): Boolean {
        return false
    }

    override fun isMusicArtist(): Boolean {
        return false
    }

    override fun isMusicTrack(): Boolean {
        return false
    }

    override fun isPhoto(): Boolean {
        return false
    }

    override fun isPhotoAlbum(): Boolean {
        return false
    }

    override fun isPlaylist(): Boolean {
        return false
    }

    override fun isPodcast(): Boolean {
        return false
    }

    override fun isSame(media: Media?): Boolean {
        return false
    }

    override fun isShow(): Boolean {
        return false
    }

    override fun isStation(): Boolean {
        return false
    }

    override fun isStream(): Boolean {
        return true
    }

    override fun isTextItem(): Boolean {
        return false
    }

    override fun isVideoItem(): Boolean {
        return false
    }

    override fun isPerson(): Boolean {
        return false
    }

    // Reports the entry as already loaded, which matches retrieveMetadata and prefetch doing
    // nothing.
    override fun isFetched(): Boolean {
        return true
    }

    override fun isPopulated(): Boolean {
        return true
    }

    override fun getUsername(): String {
        return ""
    }

    // Ignored for every key. The sample rate can only be changed through setSampleRate.
    override fun setIntMetadata(key: MetadataKey?, value: Int) {
    }


    /**
     * Update current format.
     *
     * @param format new format.
     */
    fun setFormat(format: String) {
        // Any string is accepted, including an empty one, and later metadata reads see the new
        // value at once.
        this.format = format
        // Records each format change under the class name tag.
        Logger4.e("ActiveSourceMedia", "update format to '$format'")
    }

    /**
     * Update current sample rate.
     *
     * @param sampleRate new sample rate.
     */
    fun setSampleRate(sampleRate: Int) {
        // The value is stored unchanged, with no range check. Both getIntMetadata and the string
        // metadata then report it.
        this.sampleRate = sampleRate
    }

    // Holds the fixed input table and the two lookups that the constructor uses to derive
    // sourceType and title.
    companion object {
        /**
         * List of supported inputs.
         */
        private val INPUTS: List<SourceInput> = listOf(
            SourceInput(SourceType.AUX_AVR, "AUX", "inputs/aux_single"),
            SourceInput(SourceType.AUX_1, "AUX 1", "inputs/aux1"),
            SourceInput(SourceType.AUX_2, "AUX 2", "inputs/aux2"),
            SourceInput(SourceType.AUX_3, "AUX 3", "inputs/aux3"),
            SourceInput(SourceType.AUX_4, "AUX 4", "inputs/aux4"),
            SourceInput(SourceType.AUX_5, "AUX 5", "inputs/aux5"),
            SourceInput(SourceType.AUX_6, "AUX 6", "inputs/aux6"),
            SourceInput(SourceType.AUX_7, "AUX 7", "inputs/aux7"),
            SourceInput(SourceType.AUX_8K, "8K", "inputs/aux_8k"),
            SourceInput(SourceType.BLUERAY, "BLU-RAY", "inputs/bluray"),
            SourceInput(SourceType.CABLE_SAT, "CBL/SAT", "inputs/cable_sat"),
            SourceInput(SourceType.CD, "CD", "inputs/cd"),
            SourceInput(SourceType.DVD, "DVD", "inputs/dvd"),
            SourceInput(SourceType.GAME, "GAME", "inputs/game"),
            SourceInput(SourceType.GAME2, "GAME 2", "inputs/game2"),
            SourceInput(SourceType.MEDIA_PLAYER, "MEDIA PLAYER", "inputs/mediaplayer"),
            SourceInput(SourceType.PHONO, "PHONO", "inputs/phono"),
            SourceInput(SourceType.TUNER, "TUNER", "inputs/tuner"),
            SourceInput(SourceType.TV_AUDIO, "TV AUDIO", "inputs/tvaudio"),
            SourceInput(SourceType.HD_RADIO, "HD RADIO", "inputs/hdradio"),
            SourceInput(
                SourceType.INPUTS_SOURCE,
                "INPUT SOURCE",
                "inputs/source"
            )
        )

        /**
         * List of available inputs.
         *
         * @return list of inputs.
         */
        val inputs: List<SourceInput>
            get() = INPUTS

        /**
         * @param sourceType source type.
         * @return input name based on the source type.
         */
        fun getInputName(sourceType: SourceType): String {
            // Takes the label of the first entry whose type matches. For example, AUX_1 gives "AUX
            // 1". UPNP is not in the table, so it falls back to the default input name string.
            return inputs.firstOrNull { sourceInput: SourceInput -> sourceInput.getSourceType() == sourceType }
                ?.getLabel()
                ?: StringResources.getString(AppResources.StringIds.defaultInputName)
        }

        /**
         * Find source type by origin based on defined source inputs.
         *
         * @param origin current origin.
         * @return source type.
         */
        fun findSourceType(origin: String): SourceType {
            // Compares the origin with each path by exact string equality. For example,
            // "inputs/aux1" gives AUX_1, while an unmatched origin such as "inputs/other" gives
            // UPNP.
            return inputs.firstOrNull { sourceInput: SourceInput -> sourceInput.getPath() == origin }
                ?.getSourceType()
                ?: SourceType.UPNP
        }
    }
}
