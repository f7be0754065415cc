/*
 * Releases an object through the method its type provides: close for AutoCloseable, ExecutorCloser
 * for executors, recycle for TypedArray, release for MediaMetadataRetriever and MediaDrm, and
 * FallbackCloser for anything else. The AutoCloseable test comes first, so a type that matches
 * several branches is closed through close. Any throwable, checked or not, reaches the caller
 * unchanged.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public final class ResourceCloser {

    public static void closeQuietly(Object object) {
        try {
            if(object instanceof AutoCloseable) {
                ((AutoCloseable)object).close();
            } else if(object instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService)object;
                ExecutorCloser.close(executorService);
            } else if(object instanceof TypedArray) {
                ((TypedArray)object).recycle();
            } else if(object instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever)object).release();
            } else if(object instanceof MediaDrm) {
                ((MediaDrm)object).release();
            } else {
                FallbackCloser.close(object);
            }

        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without wrapping. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
