/*
 * Declares a five-argument call returning R on top of Adapter2.
 */
package unnamed

interface ObserverFunction<P1, P2, P3, P4, P5, R> : Adapter2<R> {
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
