/*
 * Finds the Coil decoder and fetcher service-loader implementations through
 * java.util.ServiceLoader, using each interface's own class loader. Each list is built into a full
 * list on its first request and then reused. The two lists are independent, so asking for one
 * never loads the other.
 */
@file:OptIn(coil3.annotation.InternalCoilApi::class)

package unnamed

import coil3.util.DecoderServiceLoaderTarget as ServiceProvider
import coil3.util.FetcherServiceLoaderTarget as ServiceExtension
import java.util.ServiceLoader

object ServiceRegistry {
    /**
     * lazy defaults to synchronized mode, so concurrent first calls load once; if loading throws,
     * nothing is cached and the next access tries again.
     */
    private val lazyServiceExtensions = lazy { loadServiceExtensions() }
    private val lazyServiceProviders = lazy { loadServiceProviders() }

    private fun loadServiceExtensions(): List<ServiceExtension<*>> =
        ServiceLoader.load(
            ServiceExtension::class.java,
            ServiceExtension::class.java.classLoader
        ).iterator().asSequence().toList()

    private fun loadServiceProviders(): List<ServiceProvider> =
        ServiceLoader.load(
            ServiceProvider::class.java,
            ServiceProvider::class.java.classLoader
        ).iterator().asSequence().toList()

    fun getServiceProviders() = lazyServiceProviders.value

    fun getServiceExtensions() = lazyServiceExtensions.value
}
