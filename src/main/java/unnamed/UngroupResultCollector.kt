/*
 * Handles the result of disbanding a group. Either outcome dismisses tracker 16. Success runs
 * onDone, an error shows a dialog built from its code, and any other result is ignored.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class UngroupResultCollector(private val onDone: () -> Unit) : FlowCollector<Result<Unit>> {
    override suspend fun emit(result: Result<Unit>) {

        when (result) {
            is Result.Success -> {
                Tracker.dismiss(16)
                onDone()
            }

            is Result.Error -> {
                Tracker.dismiss(16)

                val error = ErrorController.createErrorFromCode(result.code)
                ErrorController.showDialog(error)
            }

            else -> {}
        }
    }
}
