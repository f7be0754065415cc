package unnamed

/**
 * Top level factory function to create a state provider.
 *
 * @param provider The function that provides the state.
 */
fun <T, R> createProvider(provider: ((T) -> R)): StateProvider<T, R> = StateProvider(provider)
