/*
 * Holds a flag and an nma callback and uses both to build an sla, create an m62 or update an
 * existing one.
 */
package unnamed

class nx(
    private val d: Boolean,
    private val e: (nma) -> Unit,
) : f87<m62>(), xla {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is nx) return false
        if (d != other.d) return false
        // The callback is compared by identity, so equality needs the same lambda instance.
        return e === other.e
    }

    /**
     * u receives the flag before the callback runs on the new sla.
     */
    override fun g(): sla {
        val sla1 = sla()
        sla1.u(d)
        this.e.invoke(sla1)
        return sla1
    }

    override fun hashCode(): Int = d.hashCode() * 31 + e.hashCode()

    override fun e(): m62 =
        m62(d, false, this.e)

    override fun l(m: m62) {
        m.d3(d)
        m.e3(this.e)
    }
}
