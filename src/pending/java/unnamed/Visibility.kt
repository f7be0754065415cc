/*
 * Named visibility values; the three shared instances live in the companion object.
 */
package unnamed

class Visibility(val name:String) {
    companion object {
        val visible:Visibility =  Visibility("visible")
        val invisible: Visibility =  Visibility("invisible")
        val gone: Visibility =  Visibility("gone")
    }
}
