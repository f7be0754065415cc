package unnamed;

import com.velrelor.aios.aci.Media;

public class MediaRatingCache {
    /**
     * "-" marks an empty cache. clear() resets only the key, since getRating ignores the rating
     * unless the key matches.
     */
    private static String mediaKey = "-";
    private static int rating;
    public static String displayKey = "";


    public static void update(final Media media, final int rating, final SourceType sourceType) {
        MediaRatingCache.rating = rating;
        mediaKey = DevicePlayer.buildMediaKey(media);
        // Pandora ratings are only kept for five seconds
        if (sourceType == SourceType.PANDORA) {
            UiThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaRatingCache.clear();
                }
            }, 5000);
        }
    }

    /**
     * The cached rating wins for the same media. Otherwise the media's stored rating is used, or 0
     * for null media.
     */
    public static int getRating(Media media) {
        if (StringUtils.isEqual(mediaKey, DevicePlayer.buildMediaKey(media))) {
            return rating;
        }
        if (media != null) {
            return media.getIntMetadata(Media.MetadataKey.MD_RATING);
        }
        return 0;
    }

    public static void clear() {
        mediaKey = "-";
    }
}
