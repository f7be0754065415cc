/*
 * Loads a resource of type T from a content Uri through a ContentResolver; subclasses supply how
 * to open and release it. loadData opens the resource on the calling thread, keeps it for cleanup
 * and hands it to the callback, or reports a FileNotFoundException as a load failure. cleanup
 * releases the stored resource and ignores any IOException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    private final ContentResolver resolver;
    private T data;
    /**
     * When true, MediaStore Uris may be opened through MediaStoreHelper instead of the plain
     * resolver.
     */
    protected final boolean compressionAllowed;
    private final Uri uri;

    LocalUriFetcher(ContentResolver contentResolver, Uri uri, boolean z) {
        this.resolver = contentResolver;
        this.uri = uri;
        this.compressionAllowed = z;
    }

    protected abstract void release(T t) throws IOException;

    protected abstract T openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    public void cleanup() {
        T t = data;
        if (t != null) {
            try {
                release(t);
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
        try {
            T loadData = openResource(uri, resolver);
            // Stored before the callback runs, so cleanup can release it later.
            data = loadData;
            callback.onDataReady(loadData);
        } catch (FileNotFoundException e) {
            // Level 3 is Log.DEBUG; the failure is logged only when debug logging is enabled for
            // this tag.
            if (Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    protected AssetFileDescriptor openAssetFileDescriptor(Uri uri) throws FileNotFoundException {
        // Falls back to a plain read-only open unless compression is allowed, the Uri belongs to
        // MediaStore and the helper is available.
        if (!compressionAllowed || !MediaStoreHelper.isMediaStoreUri(uri) || !MediaStoreHelper.isAvailable()) {
            return resolver.openAssetFileDescriptor(uri, "r");
        }
        return MediaStoreHelper.openAssetFileDescriptor(uri, resolver);
    }
}
