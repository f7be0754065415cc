/*
 * Typed key factories for PreferenceMap. Each one wraps only the name in a Key, and the chosen
 * factory fixes the value type: boolean, bytes, double, float, int, long, string or string set.
 */
package unnamed

internal fun booleanKey(name: String): PreferenceMap.Key<Boolean> = PreferenceMap.Key(name)

internal fun byteArrayKey(name: String): PreferenceMap.Key<ByteArray> = PreferenceMap.Key(name)

internal fun doubleKey(name: String): PreferenceMap.Key<Double> = PreferenceMap.Key(name)

internal fun floatKey(name: String): PreferenceMap.Key<Float> = PreferenceMap.Key(name)

internal fun intKey(name: String): PreferenceMap.Key<Int> = PreferenceMap.Key(name)

internal fun longKey(name: String): PreferenceMap.Key<Long> = PreferenceMap.Key(name)

internal fun stringKey(name: String): PreferenceMap.Key<String> = PreferenceMap.Key(name)

internal fun stringSetKey(name: String): PreferenceMap.Key<Set<String>> = PreferenceMap.Key(name)
