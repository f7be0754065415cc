/*
 * Runs a network request through an HTTP call factory and hands the response scope to a caller
 * block, closing the response whether the block returns or throws.
 */
package unnamed

@JvmInline
value class CallFactoryNetworkClient(
    private val callFactory: HttpCall.Factory,
) : ScopedRunner {
    override suspend fun <T> executeRequest(
        request: NetworkRequest,
        block: suspend (NetworkResponse) -> T,
    ): T {
        val httpRequest = request.toRequest()
        val call = callFactory.newCall(httpRequest)
        return call.awaitResponse().use { response ->
            val scope = response.scopeOf()
            block(scope)
        }
    }
}
