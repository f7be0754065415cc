package unnamed

/**
 * Serializer that writes a [ProviderResult] as its string form and parses it back.
 */
public object LocalTimeSerializer : ValueSerializer<ProviderResult> {

    /**
     * Declared as a string kind, so the encoded form is only the value's toString text.
     */
    override val descriptor: TypeDescriptor = createSerialDescriptor(
        serialName = "kotlinx.datetime.LocalTime",
        kind = ValueKind.StringValue
    )

    override fun deserialize(decoder: ValueDecoder): ProviderResult {
        // Round-tripping relies on parse accepting whatever toString writes.
        return ProviderResult.parse(decoder.readString())
    }

    override fun serialize(encoder: ValueEncoder, value: ProviderResult) {
        encoder.writeString(value.toString())
    }
}
