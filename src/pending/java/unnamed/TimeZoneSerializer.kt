/*
 * Writes a kotlinx.datetime TimeZone as its id string and rebuilds it with TimeZone.of when
 * decoding.
 */
package unnamed

import kotlinx.datetime.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimeZoneSerializer : KSerializer<TimeZone> {
    override val descriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.TimeZone", PrimitiveKind.STRING)

    /**
     * An id that TimeZone.of cannot resolve makes it throw during decoding.
     */
    override fun deserialize(decoder: Decoder) = TimeZone.of(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: TimeZone) = encoder.encodeString(value.id)
}
