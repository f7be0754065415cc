/*
 * Builds a lookup table from Kotlin classes to their kotlinx.serialization serializers for
 * strings, primitives, primitive and unsigned arrays, unsigned numbers, Unit, Duration and Uuid,
 * so a caller can find a serializer from a runtime class. Entries that every runtime has are added
 * directly. Entries whose classes might not load are each wrapped in their own try, so a missing
 * class leaves out only that one entry and keeps everything added before it. The result is the
 * read-only map that buildMap returns, with one entry per distinct class key.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.BooleanArraySerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.CharArraySerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.LongArraySerializer
import kotlinx.serialization.builtins.NothingSerializer
import kotlinx.serialization.builtins.ShortArraySerializer
import kotlinx.serialization.builtins.UByteArraySerializer
import kotlinx.serialization.builtins.UIntArraySerializer
import kotlinx.serialization.builtins.ULongArraySerializer
import kotlinx.serialization.builtins.UShortArraySerializer
import kotlinx.serialization.builtins.serializer

/**
 * Builds a map of serializers for the built-in Kotlin types.
 */
@OptIn(ExperimentalSerializationApi::class, ExperimentalUnsignedTypes::class, ExperimentalUuidApi::class)
public fun createSerializersMap(): Map<KClass<*>, KSerializer<*>> =
    buildMap<KClass<*>, KSerializer<*>> {
        // Each key is a distinct class, so the order of these puts does not change the result; a
        // repeated key would replace the earlier serializer.
        put(kotlin.String::class, kotlin.String.serializer())
        put(kotlin.Char::class, kotlin.Char.serializer())
        put(kotlin.CharArray::class, CharArraySerializer())
        put(kotlin.Double::class, kotlin.Double.serializer())
        put(kotlin.DoubleArray::class, DoubleArraySerializer())
        put(kotlin.Float::class, kotlin.Float.serializer())
        put(kotlin.FloatArray::class, FloatArraySerializer())
        put(kotlin.Long::class, kotlin.Long.serializer())
        put(kotlin.LongArray::class, LongArraySerializer())
        put(kotlin.ULong::class, kotlin.ULong.serializer())
        put(kotlin.Int::class, kotlin.Int.serializer())
        put(kotlin.IntArray::class, IntArraySerializer())
        put(kotlin.UInt::class, kotlin.UInt.serializer())
        put(kotlin.Short::class, kotlin.Short.serializer())
        put(kotlin.ShortArray::class, ShortArraySerializer())
        put(kotlin.UShort::class, kotlin.UShort.serializer())
        put(kotlin.Byte::class, kotlin.Byte.serializer())
        put(kotlin.ByteArray::class, ByteArraySerializer())
        put(kotlin.UByte::class, kotlin.UByte.serializer())
        put(kotlin.Boolean::class, kotlin.Boolean.serializer())
        put(kotlin.BooleanArray::class, BooleanArraySerializer())
        put(kotlin.Unit::class, kotlin.Unit.serializer())
        // Java's Void class is mapped to the serializer for Nothing, a type that has no values to
        // encode or decode.
        put(Void::class, NothingSerializer())

        // Types that may be missing from the runtime are added only when available.
        try {
            // Only NoClassDefFoundError and ClassNotFoundException are swallowed; any other
            // throwable still escapes and aborts the whole map build.
            put(Duration::class, Duration.serializer())
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }

        // The unsigned array serializers are guarded one by one, so a failure for one array type
        // does not drop the others.
        try {
            put(kotlin.ULongArray::class, ULongArraySerializer())
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }

        try {
            put(kotlin.UIntArray::class, UIntArraySerializer())
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }

        try {
            put(kotlin.UShortArray::class, UShortArraySerializer())
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }

        try {
            put(kotlin.UByteArray::class, UByteArraySerializer())
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }

        try {
            // Uuid is the last guarded entry; if its class cannot load, the map is returned
            // without a Uuid key.
            put(Uuid::class, Uuid.serializer())
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }
    }
