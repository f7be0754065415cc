package unnamed

import java.util.ServiceLoader

object ServiceRegistry {
    /**
     * Each list is loaded once, on first access, and the same list is returned after that.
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
