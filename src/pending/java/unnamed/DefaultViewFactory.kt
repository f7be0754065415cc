/*
 * Each call creates a new DefaultViewFactoryImpl, returned as a MemoryRegion.
 */
package unnamed

fun newDefaultInstance(): MemoryRegion = DefaultViewFactoryImpl()
