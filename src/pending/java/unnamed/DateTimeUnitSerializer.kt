/*
 * Serializes any DateTimeUnit polymorphically by delegating to a sealed-class serializer that is
 * built lazily. That serializer maps DayBased, MonthBased and TimeBased to their library
 * serializers. The descriptor and both subtype lookups read from that one instance: encoding
 * chooses a serializer from the value's runtime class, and decoding chooses one from the class
 * name found in the input.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

/**
 * Polymorphic serializer for [DateTimeUnit].
 */
@OptIn(InternalSerializationApi::class)
object DateTimeUnitSerializer : AbstractPolymorphicSerializer<DateTimeUnit>() {

    /**
     * In PUBLICATION mode, concurrent first accesses may each build an instance, but every reader
     * then sees the one that was published first.
     */
    private val impl: SealedClassSerializer<DateTimeUnit> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // The two arrays are paired by index, so each subclass must be at the same position as its
        // serializer.
        SealedClassSerializer(
            "kotlinx.datetime.DateTimeUnit",
            DateTimeUnit::class,
            arrayOf(
                DateTimeUnit.DayBased::class,
                DateTimeUnit.MonthBased::class,
                DateTimeUnit.TimeBased::class
            ),
            arrayOf(
                DayBasedDateTimeUnitSerializer,
                MonthBasedDateTimeUnitSerializer,
                TimeBasedDateTimeUnitSerializer
            )
        )
    }

    override val descriptor: SerialDescriptor
        get() = impl.descriptor

    override fun findPolymorphicSerializerOrNull(
        decoder: CompositeDecoder,
        klassName: String?
    ): DeserializationStrategy<DateTimeUnit>? =
        impl.findPolymorphicSerializerOrNull(decoder, klassName)

    override val baseClass: KClass<DateTimeUnit>
        get() = DateTimeUnit::class

    override fun findPolymorphicSerializerOrNull(
        encoder: Encoder,
        value: DateTimeUnit
    ): SerializationStrategy<DateTimeUnit>? =
        impl.findPolymorphicSerializerOrNull(encoder, value)
}
