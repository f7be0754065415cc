/*
 * Lists the three theme choices: light, dark and auto.
 */
package unnamed

enum class ThemeMode {
    LIGHT,
    DARK,
    AUTO
}
