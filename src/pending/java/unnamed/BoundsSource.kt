/*
 * Defines three sealed ways to get a th9 bounds value. One holds a fixed value, one reads it from
 * a vz9 model, and one asks a p98 for it on each call. Only the first two define equality.
 */
package unnamed

sealed class BoundsSource {

    abstract fun bounds(): th9?

    class RectBoundsSource(
        public val rect: th9
    ) : BoundsSource() {
        override fun bounds() = rect

        override fun equals(
            other: Any?
        ): Boolean {
            if (this === other) return true
            if (other !is RectBoundsSource) return false

            // Equality and hashCode both rest on rect alone.
            if (rect != other.rect) return false

            return true
        }

        override fun hashCode(): Int {
            return rect.hashCode()
        }
    }

    class LayerBoundsSource(
        public val model: vz9
    ) : BoundsSource() {

        /**
         * The layer is built only when model.e() is false, and it is left out of equality.
         */
        val layer: p98? = if (model.e()) {
            null
        } else {
            tm.a().also { it.u(model) }
        }

        override fun bounds(): th9 {
            return model.d()
        }

        override fun equals(
            other: Any?
        ): Boolean {
            if (this === other) return true
            if (other !is LayerBoundsSource) return false

            if (model != other.model) return false

            return true
        }

        override fun hashCode(): Int {
            return model.hashCode()
        }
    }

    /**
     * Without an equals override, two instances compare by identity even when they hold the same
     * view.
     */
    class ViewBoundsSource(
        public val view: p98
    ) : BoundsSource() {
        override fun bounds() = view.getBounds()
    }

}
