/*
 * Extends wjb<Int> with a read-only intValue that every implementer must supply.
 */
package unnamed

interface IntValued : wjb<Int> {
    val intValue: Int
}
