/*
 * Forwards each Boolean it receives, as a function or through notifyValue, to the current
 * BooleanTarget, and drops the value while no target is set.
 */
package unnamed

class BooleanTargetAdapter : (Boolean) -> Unit {
    fun notifyValue(value: Boolean) {
        target?.onBooleanChanged(value)
    }

    override fun invoke(value: Boolean) = notifyValue(value)

    private var target: BooleanTarget? = null

    fun setTarget(target: BooleanTarget?) {
        this.target = target
    }
}
