/*
 * Adapts a SQLiteProgram to StatementBinder by forwarding each bind call and close unchanged.
 * Indices follow SQLiteProgram's 1-based parameter numbering, and close releases the wrapped
 * program.
 */
package unnamed

import android.database.sqlite.SQLiteProgram

open class SqliteStatementBinder(
    private val program: SQLiteProgram
) : StatementBinder {

    override fun bindString(index: Int, value: String) = program.bindString(index, value)
    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)
    override fun bindNull(index: Int) = program.bindNull(index)
    override fun close() = program.close()
}
