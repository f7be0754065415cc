/*
 * Throws the stored error as soon as any value is emitted.
 */
package unnamed

class ExceptionFlow(val error: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw error
    }
}
