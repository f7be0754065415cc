/*
 * Two-valued rating with no neutral value: thumb up or thumb down.
 */
package unnamed

enum class ThumbRating {
    THUMB_UP,
    THUMB_DOWN,
}
