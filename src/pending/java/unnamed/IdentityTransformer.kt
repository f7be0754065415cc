package unnamed

/**
 * Returns the given data unchanged.
 */
internal object IdentityTransformer : PayloadTransform {
    override fun apply(data: Payload): Payload {
        return data
    }
}
