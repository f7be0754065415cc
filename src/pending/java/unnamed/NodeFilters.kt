/*
 * Checks serial descriptors, and both checks first require the descriptor to be inline.
 * isKnownNode matches the descriptors of UInt, ULong, UByte and UShort. isSupportedNode matches
 * literalDescriptor alone. Both functions are marked JvmStatic, so Java callers can call them
 * without the object instance.
 */
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

object NodeFilters {
    private val knownNodes: Set<SerialDescriptor> =
        setOf(
            UInt.serializer().descriptor,
            ULong.serializer().descriptor,
            UByte.serializer().descriptor,
            UShort.serializer().descriptor,
        )

    @JvmStatic
    fun isSupportedNode(descriptor: SerialDescriptor): Boolean =
        descriptor.isInline && descriptor == literalDescriptor

    @JvmStatic
    fun isKnownNode(descriptor: SerialDescriptor): Boolean = descriptor.isInline && descriptor in knownNodes
}
