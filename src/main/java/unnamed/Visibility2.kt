/*
 * Two-value flag for whether something is shown or hidden.
 */
package unnamed

public enum class Visibility2 {
    Shown,
    Hidden
}
