package unnamed;

/**
 * Preferred bitmap configuration. The default is {@link #PREFER_ARGB_8888}.
 */
public enum BitmapConfig {
  PREFER_ARGB_8888,
  PREFER_RGB_565;

  /**
   * An alias of PREFER_ARGB_8888, matching the default named above.
   */
  public static final BitmapConfig DEFAULT = PREFER_ARGB_8888;
}
