package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base for a task that delivers album art for a media item to a given placement.
 */
@Deprecated
public abstract class BrowseMode {
    private RequestType artSize;
    private boolean started;              // To quickly determine if task started or not
    private boolean delivered;            // To quickly determine if this task finished
    private String cacheKey;              // Placement-qualified key for caching
    private String key;                   // For quick key lookups for caching
    private int sizeCode;                 // Preferred width for the requested size

    private Media media;                  //Instance of the media for the BrowseMode
    private ArtPlacement placement;
    private long startTime;
    private long timeoutMillis = 30000;

    /**
     * Default constructor to use for all subclass constructors.
     *
     * @param media     The media file that needs a picture
     * @param placement Where the art is shown; decides the requested size
     */
    public BrowseMode(Media media, ArtPlacement placement) {
        this.media = media;
        this.placement = placement;

        // Select the request size for this placement
        if(placement.ordinal() >= ArtPlacement.BROWSE.ordinal()) {
            artSize = RequestType.BROWSE;
        } else {
            artSize = RequestType.PLAY;
        }

        // Set size code
        sizeCode = DisplayMetricsHelper.getPreferredWidth(artSize);

        // Create cache key
        key = cacheKeyFor(getSourceMedia());
        // The same media shown in two placements gets two separate cache entries, for example
        // "NOW_" plus the key and "BROWSE_" plus the key.
        cacheKey = String.format(Locale.US, "%s_%s", this.placement.name(), key);
    }

    /**
     * Lets ReadyCallback read the media of the task it belongs to.
     */
    static Media mediaOf(final BrowseMode browseMode) {
        return browseMode.media;
    }

    /**
     * Adds the value only when it is non-empty. The result tells callers whether they still need a
     * fallback.
     */
    private static boolean addMetadata(final Media media, final List<String> componentList, final Media.MetadataKey metadataKey) {
        final String metadataEntry = media.getMetadata(metadataKey);
        final boolean result;
        if (!StringUtils.isEmpty(metadataEntry)) {
            componentList.add(metadataEntry);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private static boolean addIfNotEmpty(final List<String> componentList, final String component) {
        final boolean result;
        if (!StringUtils.isEmpty(component)) {
            componentList.add(component);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Creates a caching key from the media's metadata.
     * The key joins the metadata values together, so it is unique only if the combination is unique.
     *
     * @param media the media to build the key for, may be null
     * @return the key, or an empty string for null media
     */
    public static String cacheKeyFor(final Media media) {
        return buildCacheKey(media);
    }

    /**
     * Component order matters, because the same values in another order hash to a different key.
     */
    public static String buildCacheKey(final Media media) {
        final String prefix;
        if (media != null) {
            final List<String> componentList = new ArrayList<>();
            final SourceType source = SourceType.getSource(media);

            // These sources are keyed by id and name
            if (source == SourceType.TUNEIN
                    || source == SourceType.SOUNDCLOUD
                    || source == SourceType.AMAZON) {
                addFallbackTitle(media, componentList);
            }

            // Build key based on music source
            if (source == SourceType.JUKE) {
                if (media.isPlaylist() || Playlist.class.isInstance(media)) {
                    addMetadata(media, componentList, Media.MetadataKey.MD_IMAGE_URI);
                }
            }

            if (SourceType.isAlexaMedia(media)) {
                if (source == SourceType.IHEART && !media.isStation()) {
                    addMetadata(media, componentList, Media.MetadataKey.MD_IMAGE_URI);
                } else if (source == SourceType.PANDORA
                        || source == SourceType.SIRIUSXM
                        || source == SourceType.SPOTIFY
                        || source == SourceType.AWA) {
                    addMetadata(media, componentList, Media.MetadataKey.MD_IMAGE_URI);
                }
            }

            if (source == SourceType.AIRPLAY
                    || source == SourceType.XIMALAYA) {
                addMetadata(media, componentList, Media.MetadataKey.MD_IMAGE_URI);
            }

            addAlbumInfo(media, componentList);
            addArtistInfo(media, componentList);

            // Fallback
            if (componentList.isEmpty()) {
                addFallbackTitle(media, componentList);
            }

            // Uniquify by origin
            addOriginInfo(media, componentList);

            // Build string from components
            String serviceKey = "";
            // Each component is prefixed with an underscore, so the components ["a", "b"] join to
            // "_a_b" before hashing.
            for (String component : componentList) {
                serviceKey = String.format(Locale.US, "%s_%s", serviceKey, component);
            }

            prefix = StringUtils.md5(serviceKey);
        } else {
            // Null media gives an empty key, so every such task in one placement shares one cache
            // key.
            prefix = "";
        }
        return prefix;
    }

    /**
     * An album item is keyed by its own id and name. Any other item is keyed by its album id and
     * album name, and the name falls back to getAlbumName.
     */
    private static void addAlbumInfo(Media media, List<String> componentList) {
        if (media.isAlbum()) {
            addFallbackTitle(media, componentList);
        } else {
            addMetadata(media, componentList, Media.MetadataKey.MD_ALBUM_ID);
            if (!addMetadata(media, componentList, Media.MetadataKey.MD_ALBUM_NAME)) {
                final String albumName = media.getAlbumName();
                if (!StringUtils.isEmpty(albumName)) {
                    componentList.add(albumName);
                }
            }
        }
    }

    private static void addArtistInfo(Media media, List<String> componentList) {
        if (media.isArtist()) {
            addFallbackTitle(media, componentList);
        } else {
            addMetadata(media, componentList, Media.MetadataKey.MD_ARTIST_ID);
            if (!addMetadata(media, componentList, Media.MetadataKey.MD_ARTIST_NAME)) {
                final String artistName = media.getArtistName();
                if (!StringUtils.isEmpty(artistName)) {
                    componentList.add(artistName);
                }
            }
        }
    }

    /**
     * Without MD_ID, the current time is used instead, so keys built for the same media at
     * different moments differ.
     */
    private static void addFallbackTitle(final Media media, final List<String> componentList) {
        if (!addMetadata(media, componentList, Media.MetadataKey.MD_ID)) {
            // Clock based identification, since there is no guaranteed identifier.
            addIfNotEmpty(componentList, String.valueOf(System.currentTimeMillis()));
        }

        if (!addMetadata(media, componentList, Media.MetadataKey.MD_NAME)) {
            // The title is added even when it is empty. A null title becomes the text "null" in
            // the joined key.
            componentList.add(media.getTitle());
        }
    }

    private static void addOriginInfo(final Media media, final List<String> componentList) {
        // getOrigin wins, and the service-origin metadata is used only when the origin is empty.
        String value = media.getOrigin();
        if (!StringUtils.isEmpty(value)) {
            componentList.add(value);
        } else {
            value = media.getMetadata(Media.MetadataKey.MD_SERVICE_ORIGIN);
            if (!StringUtils.isEmpty(value)) {
                componentList.add(value);
            }
        }
    }

    public RequestType getSizeType() {
        return artSize;
    }

    public Media getMedia() {
        return media;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getKey() {
        return key;
    }

    protected Media getSourceMedia() {
        return media;
    }

    public String getKeyPrefix() {
        return "default";
    }

    public int getSizeCode() {return sizeCode;}

    public boolean isDelivered() {
        return delivered;
    }

    /**
     * Only true after markStarted, and only once more than timeoutMillis (30000 ms by default) has
     * passed on the elapsed-realtime clock.
     */
    public boolean isStale() {
        return isStarted()
                && startTime > 0
                && SystemClock.elapsedRealtime() - startTime > timeoutMillis;
    }

    public boolean isStarted() {
        return started;
    }

    public String toString() {
        return String.format(Locale.US, "%s {'%s', aSize=%s, key=%s}",
                getKeyPrefix(),
                (media != null) ? StringUtils.escapePercent(media.getTitle()) : "unknown media",
                artSize.name(),
                key);
    }

    /**
     * Delivers the image location to the subclass on the main thread.
     */
    public void deliver(String imageUrl) {
        // On the main thread the callback runs inline. Otherwise it is posted, so subclass
        // callbacks always run on the main thread.
        final boolean onUiThread = (Looper.getMainLooper()
                .getThread() == Thread.currentThread());
        Logger4.info("AlbumArt", String.format("GetImageTask.ready(UI=%s) %s\n\tLoc: %s", (onUiThread ? "Yes" : "No"), toString(), imageUrl));

        final ReadyCallback callback = new ReadyCallback(imageUrl);
        if (onUiThread) {
            callback.run();
        } else {
            UiThread.post(callback);
        }

        // Mark as delivered
        delivered = true;
    }

    /**
     * elapsedRealtime is not affected by wall-clock changes, so staleness depends only on real
     * elapsed time.
     */
    public void markStarted() {
        started = true;
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * The places where art is requested. Placements from BROWSE on request browse-sized art,
     * the others play-sized art.
     */
    public enum ArtPlacement {
        ROOM,
        NOW_FLIP,
        NOW,
        NOW_BG,
        WIDGET,
        BROWSE,
        BROWSE_HEADER
    }

    /**
     * The art sizes that can be requested.
     */
    public enum RequestType {
        BANNER, BROWSE, PLAY
    }

    protected abstract void onImageReady(String location);

    public abstract boolean isValidFor(Media media);

    /**
     * Called when no image location was delivered.
     */
    protected abstract void onImageEmpty();

    private class ReadyCallback implements Runnable {
        private String location;

        public ReadyCallback(String location) {
            this.location = location;
        }

        @Override
        public void run() {
            // Validity is checked when the callback runs, not when deliver was called, so a result
            // for media that no longer matches is dropped.
            if (isValidFor(mediaOf(BrowseMode.this))) {
                if (!StringUtils.isEmpty(location)) {
                    onImageReady(location);
                } else {
                    onImageEmpty();
                }
            }
        }
    }
}
