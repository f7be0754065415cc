/*
 * Pairs a size class for window width with one for height. As a data class, two infos are equal
 * exactly when both size classes match.
 */
package unnamed

data class WindowSizeInfo(
    val widthInfo : WindowSize,
    val heightInfo : WindowSize,
) {
    sealed class WindowSize {

        object Compact : WindowSize() {
            /**
             * Equal only to Compact itself, since the object is the sole instance of its type.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Compact
            }

            /**
             * A fixed constant, so the hash is the same on every run, unlike an identity hash.
             */
            override fun hashCode(): Int = -912143856

            override fun toString(): String {
                return "Compact"
            }
        }

        object Medium : WindowSize() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Medium
            }

            override fun hashCode(): Int = -722473240

            override fun toString(): String {
                return "Medium"
            }
        }

        object Expanded : WindowSize() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Expanded
            }

            override fun hashCode(): Int = 448985964

            override fun toString(): String {
                return "Expanded"
            }
        }
    }
}
