/*
 * Builds a SerialDescriptorImpl after checking its serial name against the descriptors of the
 * built-in serializers, reporting any clash through ErrorDisplay.show.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * Built once, at file initialization, and scanned on every call.
 */
private val registeredSerializers: Map<KClass<*>, KSerializer<*>> = BuiltInSerializers.createSerializersMap()

fun createSerialDescriptor(serialName: String, kind: SerialKind): SerialDescriptor {
    checkSerialNameUnique(serialName)
    return SerialDescriptorImpl(serialName, kind)
}

private fun checkSerialNameUnique(serialName: String) {
    for (serializer in registeredSerializers.values) {
        if (serialName == serializer.descriptor.serialName) {
            ErrorDisplay.show(("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " + serialName + " there already exists " + serializer::class.simpleName + ".\n                Please refer to SerialDescriptor documentation for additional information.\n            ").trimIndent())
            // Stops at the first match, so at most one clash is reported per call.
            break
        }
    }
}
