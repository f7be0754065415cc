/*
 * Lists the two text field styles: filled and outlined.
 */
package unnamed

enum class TextFieldVariant {
    Filled,

    Outlined
}
