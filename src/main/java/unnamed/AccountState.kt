/*
 * Holds an account email and prints it as State(email=...).
 */
package unnamed

data class AccountState(val email: String = "") {
    override fun toString(): String {
        return "State(email=$email)"
    }
}
