/*
 * Creates one shared MediaFactory on the first getMediaFactory call and returns that same one
 * afterwards; createMediaFactory makes a new one each call.
 */
package unnamed;

import com.velrelor.aios.aci.MediaFactory;

public class MediaFactoryHolder {
    private static MediaFactory mediaFactory;
    /**
     * Creates a new media factory instance.
     */
    public static MediaFactory createMediaFactory() {
        return MediaFactory.create();
    }

    public static MediaFactory getMediaFactory() {
        if (mediaFactory == null) {
            mediaFactory = createMediaFactory();
        }
        return mediaFactory;
    }
}
