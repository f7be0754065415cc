/*
 * Serializes kotlinx-datetime time-based units as a structure with one Long element holding the
 * unit's length in nanoseconds. The descriptor is built on first use and shared by serialize and
 * deserialize, which both address the element by index 0. Deserializing supports both sequential
 * and index-driven decoding and fails if the field is absent.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object TimeBasedSerializer : KSerializer<DateTimeUnit.TimeBased> {

    /**
     * PUBLICATION mode may run the builder more than once under contention, but every thread sees
     * a single published descriptor.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildClassSerialDescriptor("kotlinx.datetime.TimeBased") {
            buildNanosecondsElement(this)
        }
    }

    private fun buildNanosecondsElement(builder: ClassSerialDescriptorBuilder) {
        builder.element("nanoseconds", Long.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: DateTimeUnit.TimeBased) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.nanoseconds)
        }
    }

    override fun deserialize(decoder: Decoder): DateTimeUnit.TimeBased {
        var nanoseconds: Long? = null

        decoder.decodeStructure(descriptor) {
            // Sequential decoding yields elements in descriptor order, so element 0 is read
            // directly without asking for an index.
            if (decodeSequentially()) {
                nanoseconds = decodeLongElement(descriptor, 0)
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        // A repeated nanoseconds entry overwrites the earlier value, and any other
                        // index is rejected.
                        0 -> nanoseconds = decodeLongElement(descriptor, index)
                        else -> throwUnknownElementIndex(index)
                    }
                }
            }
        }

        // If no nanoseconds entry was decoded, the variable stays null and this throws, so an
        // empty object {} fails here.
        return DateTimeUnit.TimeBased(nanoseconds ?: throw MissingFieldException("nanoseconds", descriptor.serialName))
    }
}
