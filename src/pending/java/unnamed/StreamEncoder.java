/*
 * Copies an InputStream into a file through a 65536-byte buffer borrowed from an ArrayPool. It
 * returns true only when the copy and the close finish without an IOException. The finally block
 * returns the buffer to the pool on every path and closes the output stream again.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A simple class that encodes an {@link java.io.InputStream} onto the given
 * {@link java.io.File} using a buffer from the given {@link ArrayPool}.
 */
public class StreamEncoder implements FileWriterCallback<InputStream> {
  private static final String TAG = "StreamEncoder";

  private final ArrayPool bufferPool;

  public StreamEncoder(ArrayPool bufferPool) {
    this.bufferPool = bufferPool;
  }

  @Override
  public boolean writeTo(InputStream data, File file, Options options) {
    byte[] buffer = bufferPool.get(65536, byte[].class);
    boolean success = false;
    OutputStream os = null;
    try {
      os = new FileOutputStream(file);
      int read;
      while ((read = data.read(buffer)) != -1) {
        os.write(buffer, 0, read);
      }
      os.close();
      success = true;
    } catch (IOException e) {
      // Failures are logged only when debug logging is on for the tag; the input stream is never
      // closed here.
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to encode data onto the OutputStream", e);
      }
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          // Do nothing.
        }
      }
      bufferPool.put(buffer);
    }
    return success;
  }
}
