/*
 * Contract that maps a Digest to a File and accepts per-digest file filters, with a builder
 * interface for creating resolvers.
 */
package unnamed;

import java.io.File;

public interface FileResolver {
    File resolve(Digest digest);

    void addFilter(Digest digest, FileFilter filter);

    interface FileFilter {
        boolean accept(File file);
    }

    interface Builder {
        FileResolver build();
    }
}
