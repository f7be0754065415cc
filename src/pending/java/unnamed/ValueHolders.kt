package unnamed

/**
 * 获取首要值
 *
 * @param lzValue 值持有者
 * @return 值
 */
fun getPrimaryValue(lzValue: ValueHolder): Any? {
    // Only a Data value yields a title; any other holder value gives null.
    val value = lzValue.value
    return when (value) {
        is Data -> value.title
        else -> null
    }
}

/**
 * 获取次要值
 *
 * @param lzValue 值持有者
 * @return 值
 */
fun getSecondaryValue(lzValue: ValueHolder): Any? {
    // Only a Data value yields a subtitle; any other holder value gives null.
    val value = lzValue.value
    return when (value) {
        is Data -> value.subtitle
        else -> null
    }
}
