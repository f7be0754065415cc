/*
 * Exposes a LifecycleProvider's lifecycle through an extension property.
 */
package unnamed

val LifecycleProvider.asLifecycleFlow
    get() = androidx.lifecycle.k.a(lifecycle)
