/*
 * Returns a new DefaultFactoryImpl, typed as Factory, on each call.
 */
package unnamed

object DefaultFactory {
    fun createDefault(): Factory {
        return DefaultFactoryImpl()
    }
}
