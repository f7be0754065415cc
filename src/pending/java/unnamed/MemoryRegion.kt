/*
 * Declares sizing, bounding, resetting and copying operations over Long positions.
 */
package unnamed

interface MemoryRegion {
    fun allocate(size: Long): Long
    fun setBounds(start: Long, end: Long)
    fun reset()
    fun copyFrom(source: SourceBuffer, offset: Long)
}
