/*
 * Marks a descriptor as nullable: the serial name gains a trailing '?' and isNullable returns
 * true, while every other query is passed to the wrapped descriptor.
 */
package unnamed

import java.lang.annotation.Annotation

class NullableDescriptor(val original: TypeDescriptor) : TypeDescriptor, CachedSerialNames {
    /**
     * For example, an original serial name "Foo" becomes "Foo?".
     */
    private val serialName: String = original.getSerialName() + '?'
    /**
     * The set of names is computed once, at construction, and returned by serialNames.
     */
    private val elementNames: Set<String> = collectSerialNames(original)

    override fun serialNames(): Set<String> {
        return elementNames
    }

    override fun isNullable(): Boolean = true
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun getElementsCount(): Int = original.getElementsCount()
    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): TypeDescriptor = original.getElementDescriptor(index)
    override fun getAnnotations(): List<Annotation> = original.getAnnotations()
    override fun getKind(): DescriptorKind = original.getKind()
    override fun getSerialName(): String = serialName
    override fun isInline(): Boolean = original.isInline()
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableDescriptor) return false
        // Two wrappers are equal when their originals are equal; a wrapper never equals a bare
        // descriptor.
        return original == other.original
    }

    /**
     * Derived only from the original, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = original.hashCode() * 31

    /**
     * Uses the original's toString rather than serialName.
     */
    override fun toString(): String = "${original}?"
}
