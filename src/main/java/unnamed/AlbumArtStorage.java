package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's storage directory on external storage: album art files at its top level, logs and
 * reports under "logs". Null when external storage is not available. Callers name it in several
 * ways (directory, storage directory, root directory, cache directory); all are this directory.
 */
public class AlbumArtStorage {

    public static File getDirectory(Context context) {
        return context != null ? context.getExternalFilesDir(null) : null;
    }

    public static File getDirectory() {
        return getDirectory(AppContext.get());
    }

    public static File getStorageDir() {
        return getDirectory();
    }

    public static File getStorageDirectory() {
        return getDirectory();
    }

    public static File getRootDir() {
        return getDirectory();
    }

    public static File getRootDirectory() {
        return getDirectory();
    }

    public static File getCacheDirectory() {
        return getDirectory();
    }
}
