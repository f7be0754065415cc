/*
 * Contract for show, hide and reset callbacks that implementers must provide.
 */
package unnamed

interface ActionListener {
    fun onShow()

    fun onHide()

    fun onReset()
}
