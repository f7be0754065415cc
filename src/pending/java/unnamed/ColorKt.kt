/*
 * Top-level Color(Long) builder that delegates to ColorFactory.create.
 */
package unnamed

fun Color(value: Long) = ColorFactory.create(value)
