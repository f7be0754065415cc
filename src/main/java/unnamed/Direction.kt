package unnamed

/**
 * 方向
 *
 * @property LEFT 向左
 * @property RIGHT 向右
 * @property NONE 无
 */
enum class Direction {
    /**
     * Declared order sets each constant's ordinal, so reordering changes any stored ordinals.
     */
    `LEFT`, `RIGHT`, `NONE`
}
