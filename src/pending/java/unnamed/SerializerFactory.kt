/*
 * Wraps a serializer as the sole child of a descriptor built by GeneratedDescriptor under the
 * given serial name.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The opt-in is needed because GeneratedSerializer is internal kotlinx.serialization API.
 */
@OptIn(InternalSerializationApi::class)
fun <T> createSerializer(
    serialName: String,
    serializer: KSerializer<T>
): SerialDescriptor {
    return GeneratedDescriptor(
        serialName = serialName,
        element = object : GeneratedSerializer<T> {
            override fun childSerializers(): Array<KSerializer<*>> {
                return arrayOf(serializer)
            }

            override val descriptor: SerialDescriptor
                get() = throw IllegalStateException("unsupported")

            override fun serialize(encoder: Encoder, value: T) {
                throw IllegalStateException("unsupported")
            }

            override fun deserialize(decoder: Decoder): T {
                throw IllegalStateException("unsupported")
            }
        }
    )
}
