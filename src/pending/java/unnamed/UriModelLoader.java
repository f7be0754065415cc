/*
 * Loads an InputStream for media store image Uris, but only when the requested size counts as a
 * thumbnail size; Factory creates a new loader every time build is called.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriModelLoader implements DataLoader<Uri, InputStream> {

    private final Context appContext;

    public UriModelLoader(Context context) {
        // Keeps the application context taken from the given context, not the given context
        // itself.
        appContext = context.getApplicationContext();
    }

    @Override
    public DataLoader.LoadRequest<InputStream> buildRequest(
        Uri uri, int width, int height, LoadOptions options) {
        // For other sizes this returns null and no request is built; the Uri alone serves as the
        // cache key.
        return MediaStoreHelper.isThumbnailSize(width, height)
            ? new DataLoader.LoadRequest<>(new CacheKey(uri), ThumbnailFetcher.forImage(appContext, uri))
            : null;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return MediaStoreHelper.isMediaStoreImageUri(uri);
    }

    /**
     * Factory for loading {@link InputStream}s from Uris.
     */
    public static class Factory implements DataLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public DataLoader<Uri, InputStream> build(LoaderFactoryRegistry multiFactory) {
            // The registry argument is ignored.
            return new UriModelLoader(context);
        }
    }
}
