/*
 * Contract for a bitmap pool: put returns bitmaps, get and getDirty fetch by size and config, and
 * trimMemory or clearMemory shrink it.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapRecycler {
    void clearMemory();

    void put(Bitmap bitmap);

    void trimMemory(int level);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);
}
