/*
 * A reusable SQLite query that records bound arguments in per-index arrays and replays them onto
 * another program in bindTo. Instances come from a shared pool keyed by capacity. obtain takes the
 * smallest pooled buffer that fits the argument count or allocates a new one, and recycle returns
 * it and trims the pool when it grows large. Access to the pool map is synchronized on the map
 * itself.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.TreeMap

class ValueBuffer private constructor(private val capacity: Int) : SupportSQLiteQuery, SupportSQLiteProgram {

    @Volatile
    private var text: String? = null
    private var count: Int = 0

    /**
     * The arrays are sized capacity + 1 because SQLite argument indices start at 1, which leaves
     * slot 0 unused.
     */
    private val types = IntArray(capacity + 1)
    @JvmField
    val longs = LongArray(capacity + 1)
    @JvmField
    val doubles = DoubleArray(capacity + 1)
    @JvmField
    val strings = arrayOfNulls<String?>(capacity + 1)
    @JvmField
    val bytes = arrayOfNulls<ByteArray?>(capacity + 1)

    companion object Pool {
        @JvmField
        val buffers = TreeMap<Int, ValueBuffer>()

        @JvmStatic
        fun obtain(text: String, count: Int): ValueBuffer {
            synchronized(buffers) {
                // ceilingEntry picks the smallest capacity at or above count. For example, with
                // pooled capacities 4 and 12, a request for 5 gets the 12 buffer, which then
                // reports argCount 5.
                val pool = buffers.ceilingEntry(count)
                if (pool != null) {
                    buffers.remove(pool.key)
                    val buffer = pool.value
                    buffer.initialize(text, count)
                    return buffer
                }
            }
            return ValueBuffer(count).apply { initialize(text, count) }
        }

        // Drops the largest buffers once the pool grows past its limit
        fun trimPool() {
            val maxBuffers = buffers
            // Past 15 entries it removes the largest size - 10; for example, 16 buffers lose their
            // 6 largest and 10 remain.
            if (maxBuffers.size > 15) {
                var size = maxBuffers.size - 10
                val iterator = maxBuffers.descendingKeySet().iterator()
                while (size-- > 0) {
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }

    override val sql: String
        get() = checkNotNull(text)

    override fun bindTo(program: SupportSQLiteProgram) {
        val count = this.argCount
        if (1 <= count) {
            var index = 1
            while (true) {
                // The type codes match the bind methods below, and a slot still holding 0 has
                // never been bound and is skipped.
                when (types[index]) {
                    0x1 -> program.bindNull(index)
                    0x2 -> program.bindLong(index, longs[index])
                    0x3 -> program.bindDouble(index, doubles[index])
                    0x4 -> program.bindString(index, checkNotNull(strings[index]))
                    0x5 -> program.bindBlob(index, checkNotNull(bytes[index]))
                }

                if (index == count) break
                index += 1
            }
        }
    }

    override val argCount: Int
        get() = this.count

    fun initialize(sql: String, parameterCount: Int) {
        text = sql
        count = parameterCount
    }

    override fun bindNull(index: Int) {
        types[index] = 0x1
    }

    override fun bindLong(index: Int, value: Long) {
        types[index] = 0x2
        longs[index] = value
    }

    override fun bindDouble(index: Int, value: Double) {
        types[index] = 0x3
        doubles[index] = value
    }

    override fun bindString(index: Int, value: String) {
        types[index] = 0x4
        strings[index] = value
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        types[index] = 0x5
        bytes[index] = value
    }

    override fun close() = Unit

    fun recycle() {
        synchronized(buffers) {
            // Entries are keyed by capacity, so this buffer replaces any pooled buffer of the same
            // capacity.
            buffers[capacity] = this
            trimPool()
        }
    }
}
