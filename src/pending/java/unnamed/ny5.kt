/*
 * Generic interface exposing only a name. R appears in no member.
 */
package unnamed

interface ny5<R> {
    val name: String
}
