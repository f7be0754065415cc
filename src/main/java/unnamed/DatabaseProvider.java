package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Gives the tables the app's open database (DatabaseManager).
 */
public interface DatabaseProvider {
    SQLiteDatabase getDatabase();
}
