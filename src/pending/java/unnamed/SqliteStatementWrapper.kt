/*
 * Adds execution to a statement binder by passing update/delete and insert calls straight to the
 * wrapped SQLiteStatement, which returns the affected row count or the new row id.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

class SqliteStatementWrapper(
    private val statement: SQLiteStatement,
) : SqliteStatementBinder(
    statement, ), ExecutableStatement {
    override fun executeUpdateDelete(): Int {
        return this.statement.executeUpdateDelete()
    }

    override fun executeInsert(): Long {
        return this.statement.executeInsert()
    }
}
