package unnamed

/**
 * 检查操作链
 *
 * @receiver 操作链
 * @return 如果该范围有效，则为 "真"，否则为 "假"
 */
fun ActionLink.isRangeValid() : Boolean {
    // Checks the whole link, from zero up to its length.
    return matchesRange(
        start = 0,
        end = length,
    )
}
