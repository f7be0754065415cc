package unnamed

/**
 * The error dialog's calls under the Kotlin names the settings pages use (BluetoothPage, WiFiPage):
 * a result code's success, the error message for a code, and showing an error, as ErrorController
 * (EventBus) does them.
 */
val Int.isSuccessCode: Boolean
    get() = ErrorController.isSuccessCode(this)

fun createErrorFromCode(code: Int): ErrorMessage = ErrorController.createErrorFromCode(code)

fun showError(error: ErrorMessage) = ErrorController.showError(error)
