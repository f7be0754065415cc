/*
 * Builds a ConfigResolver from a ConfigLoader and a size, both made from the context.
 */
@file:JvmName("ConfigFactory")

package unnamed

import android.content.Context

fun createConfig(context: Context) : ConfigFamily.Resolver {
    val config = ConfigLoader(context)
    val size = SizeFactory.create(context)
    return ConfigResolver(config, size)
}
