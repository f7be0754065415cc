package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table's schema: creates the table in a new database and rebuilds it when the database version
 * changes. Registered with DatabaseManager.addTable.
 */
public interface DatabaseUpgradeCallback {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
