package unnamed

/** For a branch the code never expects to reach. */
object UnreachableCode {
    fun fail(): Nothing = throw IllegalStateException("unreachable")
}
