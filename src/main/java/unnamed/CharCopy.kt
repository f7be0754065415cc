package unnamed

/**
 * Utility for copying a range of a String's characters into a char array.
 */
object CharCopy {
    /**
     * Copy characters from a String into a char array.
     */
    @JvmStatic
    fun copyChars(src: String, dst: CharArray, dstPos: Int, srcBegin: Int, srcEnd: Int) {
        (src as java.lang.String).getChars(srcBegin, srcEnd, dst, dstPos)
    }
}
