/*
 * Exposes two Float constants and two yf1 values through accessor functions, with most private
 * fields being aliases of earlier ones.
 */
package unnamed

object y18 {
    private val b = 0.1f
    private val c = yf1.OnSurfaceVariant
    private val d = 0.38f
    private val e = c
    private val f = 0.38f
    private val g = yf1.OutlineVariant
    private val h = e
    private val i = h
    private val j = g
    private val k = i
    private val l = k
    private val m = j
    private val n = l
    private val o = n
    private val p = m
    private val q = o
    private val r = q
    private val s = p
    private val t = yf1.InverseSurface
    private val u = yf1.OnSurface
    private val v = yf1.InverseOnSurface
    private val w = v
    private val x = w
    private val y = x
    private val z = y
    private val A = z
    private val B = A
    private val C = B
    private val D = s
    private val E = r
    private val F = E
    private val G = D
    private val H = F
    private val I = H
    private val J = G
    private val K = I
    private val L = K
    private val M = L
    private val N = M
    private val O = J

    fun a(): Float = b

    /**
     * Returns e, which is c, that is yf1.OnSurfaceVariant.
     */
    fun b(): yf1 = e

    fun c(): Float = f

    /**
     * o follows the chain n, l, k, i, h, e back to c, so this returns the same
     * yf1.OnSurfaceVariant as b().
     */
    fun d(): yf1 = o

    /**
     * p follows m and j to g, so this returns yf1.OutlineVariant.
     */
    fun e(): yf1 = p
}
