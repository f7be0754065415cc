/*
 * Declares two methods, each taking a c12 listener of wc8.
 */
package unnamed

interface ny7 {
    fun d0(listener: c12<wc8>)

    fun m(listener: c12<wc8>)
}
