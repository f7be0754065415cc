/*
 * Wraps compute in an ox1. The z19 default provider only signals an unexpected call.
 */
package unnamed

class nx1<T>(compute: (tw1) -> T) : z19<T>({ pv1.c("Unexpected call to default provider") }) {

    private val b = ox1(compute)

    override fun c(o: T): d29<T> = d29(this, o, o == null, null, null, null, true)

    override fun a(): ox1<T> = b
}
