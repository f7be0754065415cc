package unnamed

/**
 * Creates and initializes a [DslGroup] instance with the provided builder function.
 *
 * @param builder A lambda function that configures the [DslBuilder] using the builder DSL syntax.
 * @return A configured [DslGroup] instance ready for use.
 *
 * @see DslGroup
 * @see DslBuilder
 */
fun create(builder: DslBuilder.() -> Unit): DslGroup = DslGroup(builder, builder, builder, builder, builder, builder)
