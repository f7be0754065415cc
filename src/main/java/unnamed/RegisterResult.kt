/*
 * Four constants naming the outcomes a register call can report.
 */
package unnamed

enum class RegisterResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
