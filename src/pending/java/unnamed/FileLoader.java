/*
 * Adapts a File model into a load request whose fetcher opens the file through a pluggable
 * FileOpener, so one loader class serves several data types. The two factory subclasses supply
 * openers for an InputStream and for a read-only ParcelFileDescriptor. FileLoaderFactory hands its
 * one opener to every loader it builds. The fetcher opens the data in loadData and keeps it, so
 * that cleanup can close it afterwards.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Loads local data from {@link File}s. */
public class FileLoader<Data> implements ModelLoader<File, Data> {
  private final FileOpener<Data> opener;

  public FileLoader(FileOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public LoadData<Data> buildLoadData(
      File model, int width, int height, Options options) {
    // The file itself is the cache key; width, height and options are ignored.
    return new LoadData<>(new ObjectKey(model), new FileFetcher<>(model, opener));
  }

  @Override
  public boolean handles(File model) {
    // Accepts every File without checking it.
    return true;
  }

  /** Factory for loading {@link InputStream}s from {@link File}s. */
  public static class FileStreamFactory extends FileLoaderFactory<InputStream> {
    public FileStreamFactory() {
      super(
          new FileOpener<InputStream>() {
            @Override
            public void close(InputStream data) throws IOException {
              data.close();
            }

            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }

            @Override
            public InputStream open(File file) throws FileNotFoundException {
              return new FileInputStream(file);
            }
          });
    }

  }

  /** Factory for loading {@link ParcelFileDescriptor}s from {@link File}s. */
  public static class FileDescriptorFactory
      extends FileLoaderFactory<ParcelFileDescriptor> {
    public FileDescriptorFactory() {
      super(
          new FileLoader.FileOpener<ParcelFileDescriptor>() {
            @Override
            public void close(ParcelFileDescriptor data) throws IOException {
              data.close();
            }

            @Override
            public Class<ParcelFileDescriptor> getDataClass() {
              return ParcelFileDescriptor.class;
            }

            @Override
            public ParcelFileDescriptor open(File file) throws FileNotFoundException {
              return ParcelFileDescriptor.open(
                  file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
          });
    }

  }

  public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
    private final FileOpener<Data> opener;

    public FileLoaderFactory(FileOpener<Data> opener) {
      this.opener = opener;
    }

    @Override
    public final ModelLoader<File, Data> build(MultiModelLoaderFactory multiFactory) {
      // multiFactory is not used; each built loader shares this factory's opener.
      return new FileLoader<>(opener);
    }

  }

  public interface FileOpener<Data> {
    Class<Data> getDataClass();

    void close(Data data) throws IOException;

    Data open(File file) throws FileNotFoundException;
  }

  private static final class FileFetcher<Data> implements DataFetcher<Data> {
    private final File file;
    private final FileOpener<Data> opener;
    /**
     * Holds the last opened value so cleanup can close it; stays null if opening failed.
     */
    private Data data;

    FileFetcher(File file, FileOpener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public Class<Data> getDataClass() {
      return opener.getDataClass();
    }

    @Override
    public void cleanup() {
      // Closes only what was opened, and ignores an IOException from close.
      if (data != null) {
        try {
          opener.close(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Data> callback) {
      try {
        // Stored before the callback so that cleanup can close it whatever the callback does.
        data = opener.open(file);
        callback.onDataReady(data);
      } catch (FileNotFoundException e) {
        // Only FileNotFoundException is caught here. It is logged only when debug logging is
        // enabled for the tag, and it is always passed to onLoadFailed.
        if (Log.isLoggable("FileLoader", Log.DEBUG)) {
          Log.d("FileLoader", "Failed to open file", e);
        }
        callback.onLoadFailed(e);
      }
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
