/*
 * Enum offering two color space choices: SRGB and DISPLAY_P3.
 */
package unnamed;

public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3
}
