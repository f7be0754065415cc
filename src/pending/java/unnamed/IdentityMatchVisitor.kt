package unnamed

/**
 * A SemanticsPropertyReceiver that scans all semantic properties of a node
 * looking for a value that is reference-equal (===) to a target object.
 */
class IdentityMatchVisitor(
    private val target: IconButtonShape
) : SemanticsPropertyReceiver {

    var found = false
        private set

    override fun <T> set(key: SemanticsPropertyKey<T>, value: T) {
        // Identity, not equals. Once set, found stays true for later values.
        if (value === target) {
            found = true
        }
    }
}
