/*
 * Loads data for any File: handles accepts every file, and buildFetcher wraps the file in a
 * FileFetcher, ignoring width, height and options.
 */
package unnamed;

import java.io.File;

public class FileDataLoader implements DataLoader<File, File> {
   @Override
   public Fetcher<File> buildFetcher(File file, int width, int height, Options options) {
      return new FileFetcher(file);
   }

   @Override
   public boolean handles(File file, Options options) {
      return true;
   }
}
