/*
 * Returns the same builder without reading the style spec.
 */
package unnamed

fun ComponentRegistry.Builder.resolveStyle(style: StyleOptions.StyleSpec): ComponentRegistry.Builder {
    return this
}
