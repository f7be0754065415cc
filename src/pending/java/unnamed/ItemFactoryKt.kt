/*
 * Builds a kxb from the htd's b() and a() results and the count.
 */
package unnamed

fun createItem(t: htd, cnt: Int): kxb = kxb(t.b(), t.a(), cnt)
