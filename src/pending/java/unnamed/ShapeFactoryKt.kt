/*
 * Builds DefaultShape instances from an Int type, with the type defaulting to 2.
 */
package unnamed

fun create(type: Int): Shape {
    return DefaultShape(type)
}

fun createWithDefault(type: Int = 2): Shape {
    return create(type)
}
