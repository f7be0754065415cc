package unnamed

/**
 * The dialog content under the name some callers use; ErrorMessage holds it all. Kotlin so that
 * callers may name the title and message arguments.
 */
open class DialogModel(title: String?, message: String?) : ErrorMessage(title, message) {

    constructor(message: String?) : this("", message)
}
