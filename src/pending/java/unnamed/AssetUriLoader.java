package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads asset Uris using the given {@link AssetFetcherFactory}.
 *
 * @param <Data> The type of the data retrieved for Android asset resources.
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {

    /** The length of the prefix with which all asset Uris must begin. */
    private static final int ASSET_PATH_PREFIX_LENGTH = ("file:///android_asset/").length();

    /**
     * Passed to every fetcher this loader creates.
     */
    private final AssetManager assetManager;
    private final AssetFetcherFactory<Data> fetcherFactory;

    /**
     * A factory interface for opening data of a specific type from an asset.
     *
     * @param <Data> The type of data that will be loaded from the asset.
     */
    public interface AssetFetcherFactory<Data> {
        DataFetcher<Data> createFetcher(AssetManager mgr, String assetPath);
    }

    /**
     * Constructor for an AssetUriLoader that loads data from {@link Uri}s pointing to
     * locations in local app assets using the given {@link AssetFetcherFactory}.
     *
     * @param assetManager The Android AssetManager to use to load assets.
     * @param factory The factory to use to produce fetchers for asset paths.
     */
    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
        this.assetManager = assetManager;
        fetcherFactory = factory;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(uri),
                fetcherFactory.createFetcher(assetManager, uri.toString().substring(ASSET_PATH_PREFIX_LENGTH)));
    }

    @Override
    public boolean handles(Uri uri) {
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    /** Factory for producing InputStreams from Uris pointing to local assets. */
    public static class AssetStreamLoaderFactory
            implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        private final AssetManager assetManager;

        /**
         * This manager is handed to the loader built here. createFetcher uses the manager it is
         * passed instead.
         */
        public AssetStreamLoaderFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher<InputStream> createFetcher(AssetManager mgr, String assetPath) {
            return new StreamAssetPathFetcher(mgr, assetPath);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The factory also serves as the loader's AssetFetcherFactory, so fetchers are
            // StreamAssetPathFetcher instances.
            return new AssetUriLoader<>(assetManager, this);
        }
    }

    /** Factory for producing AssetFileDescriptors from Uris pointing to local assets. */
    public static class AssetFileDescriptorLoaderFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, AssetFetcherFactory<AssetFileDescriptor> {
        private final AssetManager assetManager;

        public AssetFileDescriptorLoaderFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> createFetcher(AssetManager mgr, String assetPath) {
            return new AssetFdLoader(mgr, assetPath);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // The factory itself supplies the fetchers, so this loader yields AssetFdLoader
            // instances.
            return new AssetUriLoader<>(assetManager, this);
        }
    }
}
