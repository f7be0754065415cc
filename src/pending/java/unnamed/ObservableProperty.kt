package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An observable property
 */
abstract class ObservableProperty<V>(private var value: V) : ReadWriteProperty<Any?, V> {

    /**
     * Returns the stored value directly; reading never calls either hook.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    /**
     * Observe changes which have already occurred.
     */
    protected abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)

    /**
     * Observe changes about to take place, called just before a change.
     */
    protected open fun beforeChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V
    ): Boolean {
        // By default every change is accepted.
        return true
    }

    /**
     * A rejected change leaves the stored value as it was and skips afterChange. Setting the same
     * value again still runs both hooks, as nothing compares old and new.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value

        // Return here if the change is rejected
        if (!beforeChange(property, oldValue, value)) return

        // Set and notify
        this.value = value
        // Runs only after the new value is stored, so reading the property inside afterChange
        // returns the new value.
        afterChange(property, oldValue, value)
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }

}
