package unnamed;

import java.io.File;

/** Provides a directory. */
public interface DirectoryProvider {
    /**
     * Returns the directory.
     */
    File getDirectory();
}
