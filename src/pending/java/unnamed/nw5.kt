/*
 * Combines zm3 and vv1 and adds d(), which returns a pv5.
 */
package unnamed

interface nw5 : zm3, vv1 {
    fun d(): pv5
}
