/*
 * Accepts only the "primitive" route, tagged in init through Y, and returns the stored primitive
 * type. Other routes report through s6d.a and yield null.
 */
package unnamed

internal class PrimitiveInputHandler(nav: pv5, private val primitiveType: cw5, route: String?) : m1(nav, primitiveType, route, null) {
    init {
        Y("primitive")
    }

    override fun h0(routeString: String): cw5? = if (routeString === "primitive") u0() else {
        s6d.a("This input can only handle primitives with 'primitive' tag")
        null
    }

    override fun u0(): cw5 = primitiveType

    override fun v(element: sna): Int = 0
}
