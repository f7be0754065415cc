/*
 * Turns a String model into a Uri and passes it to a wrapped Uri loader. A string that starts with
 * a slash or lacks a scheme becomes a file Uri, and anything else is kept as parsed. buildLoadData
 * returns null for an empty string or for a Uri the wrapped loader rejects. Each of the three
 * factories builds one of these over the Uri loader that MultiFactory gives for its data type.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * A wrapper class that interprets strings as file paths or URIs and then delegates to a
 * wrapped URI model loader.
 */
public class StringUriLoader<Data> implements ModelLoader<String, Data> {
  private final ModelLoader<Uri, Data> uriLoader;

  public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  private static Uri parseUri(String model) {
    if (TextUtils.isEmpty(model)) {
      return null;
    }
    // A leading slash is taken as an absolute path without parsing; for example, "/sdcard/a.jpg"
    // becomes a file Uri.
    if (model.charAt(0) == '/') {
      return fileToUri(model);
    }

    Uri uri = Uri.parse(model);
    if (uri.getScheme() == null) {
      return fileToUri(model);
    }
    return uri;
  }

  private static Uri fileToUri(String file) {
    return Uri.fromFile(new File(file));
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(String model, int width, int height,
      Options options) {
    Uri uri = parseUri(model);
    if (uri == null || !uriLoader.handles(uri)) {
      return null;
    }
    return uriLoader.buildLoadData(uri, width, height, options);
  }

  @Override
  public boolean handles(String model) {
    // Claims every model; rejection happens later, when buildLoadData returns null.
    return true;
  }

  /**
   * Factory for loading {@link InputStream}s from Strings.
   */
  public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {
    @Override
    public ModelLoader<String, InputStream> build(MultiFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, InputStream.class));
    }
  }

  /**
   * Factory for loading {@link android.os.ParcelFileDescriptor}s from Strings.
   */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<String, ParcelFileDescriptor> {
    @Override
    public ModelLoader<String, ParcelFileDescriptor> build(MultiFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }
  }

  /** Factory for loading {@link AssetFileDescriptor}s from Strings. */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<String, AssetFileDescriptor> {
    @Override
    public ModelLoader<String, AssetFileDescriptor> build(MultiFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

  }
}
