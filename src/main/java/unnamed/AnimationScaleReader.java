package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Retrieves system animation scale values.
 */
public class AnimationScaleReader {

  /**
   * Get the system animator scale setting. If the setting is not found, uses a default scale.
   */
  public float getAnimatorDurationScale(ContentResolver contentResolver) {
    // The value multiplies animator durations; for example, 0.5 halves them.
    return Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE,
        1.0f);
  }

}
