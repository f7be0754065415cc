/*
 * Bundles the values a login screen shows: optional integers for the logo, its background and two
 * texts, plus a title, a signed-in flag and a user name. All properties are read-only, and
 * equality and hashing are written out by hand over all seven. Two states with the same values
 * therefore compare equal and hash alike.
 */
package unnamed

class LoginState(
    val logo: Int? = null,
    val logoBackground: Int? = null,
    val title: String = "",
    val isSignedIn: Boolean = false,
    val userName: String = "",
    val registerText: Int? = null,
    val signInText: Int? = null

    ) {
    /**
     * Compares all seven properties in declaration order and stops at the first difference;
     * nullable Ints compare by value, so two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginState) return false

        if (logo != other.logo) return false
        if (logoBackground != other.logoBackground) return false
        if (title != other.title) return false
        if (isSignedIn != other.isSignedIn) return false
        if (userName != other.userName) return false
        if (registerText != other.registerText) return false

        return signInText == other.signInText
    }

    /**
     * Folds each property in with the factor 31 and counts null as 0, so equal states always
     * produce the same hash.
     */
    override fun hashCode(): Int {
        var result = logo?.hashCode() ?: 0
        result = 31 * result + (logoBackground?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + isSignedIn.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + (registerText?.hashCode() ?: 0)
        result = 31 * result + (signInText?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the label State rather than the class name, and shows isSignedIn under the key
     * signedIn.
     */
    override fun toString(): String {
        return "State(logo=$logo, logoBackground=$logoBackground, title=$title, signedIn=$isSignedIn, userName=$userName, registerText=$registerText, signInText=$signInText)"
    }


}
