package unnamed

import java.io.IOException

/**
 * Produces an [InterceptResult] for an [InterceptedRequest], or null when there is none.
 */
interface Interceptor {
    /**
     * Null means there is no result. The chain may also be null.
     */
    @Throws(IOException::class)
    fun handle(chain: InterceptorChain?, request: InterceptedRequest): InterceptResult?

    companion object {
        /**
         * Always returns null.
         */
        @JvmField
        val noOp: Interceptor = NoOpInterceptor()

        @JvmField
        val passthrough: Interceptor = PlatformInterceptor()

        // Ignores both chain and request, so it yields null for every request.
        private class NoOpInterceptor : Interceptor {
            override fun handle(chain: InterceptorChain?, request: InterceptedRequest): InterceptResult? {
                return null
            }
        }
    }
}
