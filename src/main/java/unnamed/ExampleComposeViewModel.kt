package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The example Compose page's model: the counter its screen shows under the greeting, cleared when
 * the page goes.
 */
class ExampleComposeViewModel {
    private val count = MutableStateFlow(0)

    val counter: StateFlow<Int> = count.asStateFlow()

    fun clear() {
        count.value = 0
    }
}
