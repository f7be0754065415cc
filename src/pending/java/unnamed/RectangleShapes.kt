/*
 * Provides one shared vva whose a() ignores layout direction and density and builds its result
 * from size alone.
 */
package unnamed

object RectangleShapes {

    private val RECTANGLE: vva = object: vva {

        override fun a(size: Long, layoutDirection: s36, density: vy2): r18.b {
            return r18.b(m3b.c(size))
        }

        override fun toString(): String {
            return "RectangleShape"
        }
    }

    fun getRectangle(): vva {
        return RECTANGLE
    }
}
