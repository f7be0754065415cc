@file:JvmName("FlagChecker")

package unnamed

/**
 * Returns true if [flag] is one of the known flag values.
 */
fun isKnownFlag(flag: EventFlag): Boolean {
    return hasAnyKnownFlag(flag)
}

private fun hasAnyKnownFlag(flag: EventFlag): Boolean {
    // Only these three flags count as known; every other value returns false.
    return flag == EventFlag.MUSIC_JOB ||
        flag == EventFlag.REJECT_EVENT ||
        flag == EventFlag.TERMINATE_EVENT
}
