/*
 * Modifier node holding one mutable Boolean flag; its companion object serves as its defaultValue.
 */
package unnamed

internal class BooleanValueNode(flag: Boolean) : Modifier.Node(), KeyedNode {
    private var flag = false
    init {
        this.flag = flag
    }

    override val defaultValue: Any? = Companion

    fun getFlag(): Boolean = flag

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    companion object
}
