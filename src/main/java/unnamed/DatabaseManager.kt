package unnamed

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's SQLite database. Tables register their schema (a DatabaseUpgradeCallback) with
 * addTable before open(); the helper then runs each table's onCreate for a new database and
 * onUpgrade when the version changes. It is the DatabaseProvider the tables read the open database
 * from (AlbumArtCacheTable.setDatabaseProvider). SingleActivity opens it in onCreate and closes it
 * in onDestroy.
 */
object DatabaseManager : DatabaseProvider {

    private const val NAME = "heos.db"
    private const val VERSION = 1

    private val tables = ArrayList<DatabaseUpgradeCallback>()
    private var helper: SQLiteOpenHelper? = null

    /** Registers a table's schema; a table added twice is kept once. */
    @JvmStatic
    fun addTable(table: DatabaseUpgradeCallback) {
        synchronized(tables) {
            if (tables.none { it.javaClass == table.javaClass }) {
                tables.add(table)
            }
        }
    }

    /** Opens the database (creating or upgrading the registered tables); a second call keeps the open one. */
    @JvmStatic
    fun open() {
        if (helper != null) return
        helper = object : SQLiteOpenHelper(AppContext.getAppContext(), NAME, null, VERSION) {
            override fun onCreate(db: SQLiteDatabase) {
                synchronized(tables) { tables.forEach { it.onCreate(db) } }
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                synchronized(tables) { tables.forEach { it.onUpgrade(db, oldVersion, newVersion) } }
            }
        }
        Logger4.info("Database", "DatabaseManager.open()")
    }

    /** The open database; throws IllegalStateException before open() or after close(). */
    override fun getDatabase(): SQLiteDatabase {
        val openHelper = helper ?: throw IllegalStateException("database is not open")
        return openHelper.writableDatabase
    }

    @JvmStatic
    fun close() {
        helper?.close()
        helper = null
        Logger4.info("Database", "DatabaseManager.close()")
    }
}
