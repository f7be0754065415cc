/*
 * Reads typed values with fallbacks: request values, then defaults, then the key's own default.
 */
package unnamed

inline fun <T> ImageRequest.getScopedValue(key: ValueStore.Key<T>): T =
    values().get(key) ?: defaults().defaultValues().get(key) ?: key.defaultValue()

inline fun <T> RequestOptions.getOptionValue(key: ValueStore.Key<T>): T = optionValues().get(key) ?: key.defaultValue()

inline fun <T> ValueStore.valueOrDefault(key: ValueStore.Key<T>): T = get(key) ?: key.defaultValue()
