/*
 * Keeps a SQLite table that maps an item key plus a request-type context to a stored file
 * location, and keeps that table bounded in size. Callers first install a DatabaseProvider, and
 * every public method returns early, as an empty result or a no-op, once the weakly held provider
 * is gone. getCachedLocation finds a location and stamps the matching row's time. addCacheEntry
 * inserts or overwrites a row and then calls trimCache, which evicts the least recently stamped
 * rows and deletes their files. The nested schema callback creates the table and indexes and, on
 * upgrade, wipes the cache directory and rebuilds the table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import com.velrelor.aios.aci.Media;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class AlbumArtCacheTable {
    private static final String TABLE_NAME = "AltecAlbumArtCache";
    /**
     * Row count above which trimCache evicts; with 5101 rows one pass of TRIM_CACHE_COUNT leaves
     * 5001.
     */
    private static final long MAX_CASH_SIZE = 5100;
    /**
     * Number of oldest rows removed per trim pass, so a single trim never removes more than 100
     * rows.
     */
    private static final int TRIM_CACHE_COUNT = 100;
    /**
     * Held weakly so this class does not keep the provider alive; it starts empty, so every method
     * is a no-op until setDatabaseProvider is called.
     */
    private static WeakReference<DatabaseProvider> databaseRef = new WeakReference<>(null);
    /**
     * Set while an eviction pass runs, so a trimCache call that sees it returns at once instead of
     * evicting again.
     */
    private static volatile boolean trimInProgress;

    /**
     * Maps each logical column to its SQL column name; queries read the private name field, not
     * Enum.name(), which differs for primary ("pkey").
     */
    private enum COL_NAME {
        primary("pkey"),
        key("key"),
        location("location"),
        time("time"),
        context("context"),
        ;

        private final String name;

        COL_NAME(String name) {
            this.name = name;
        }
    }

    /**
     * The caller must keep its own strong reference to the provider, or it may be collected and
     * caching silently stops.
     */
    public static void setDatabaseProvider(DatabaseProvider database) {
        databaseRef = new WeakReference<>(database);
    }

    /**
     * Returns the location stored for the item's key and current size type, or an empty string
     * when there is no provider, the query fails or no row has that context; a hit refreshes the
     * row's time so trimCache treats it as recently used.
     */
    public static String getCachedLocation(BrowseMode browseItem) {
        String result = "";

        DatabaseProvider databaseProvider = databaseRef.get();
        if (databaseProvider == null) {
            return result;
        }

        String key = browseItem.getKey();
        Media media = browseItem.getMedia();
        // The title only feeds log messages; a null media logs an empty name.
        String loggingName = (media == null ? "" : StringUtils.normalize(media.getTitle()));
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = databaseProvider.getDatabase();
            // Selected column order is pkey, key, location, context, time, which the index-based
            // cursor reads below rely on.
            cursor = database.rawQuery(String.format(Locale.US, "SELECT %s, %s, %s, %s, %s FROM %s WHERE %s=? " +
                            "ORDER BY %s ASC ",
                            COL_NAME.primary.name,
                            COL_NAME.key.name,
                            COL_NAME.location.name,
                            COL_NAME.context.name,
                            COL_NAME.time.name,
                            TABLE_NAME,
                            COL_NAME.key.name,
                            COL_NAME.context.name),
                    new String[] { String.valueOf(key) });
        } catch (Exception e) {

            Logger4.logError("Database",
                    String.format(Locale.US, "AlbumartCachetable.getCachedLocation(%s)", key), e);
        }
        String id = "";
            // A failed query leaves cursor null, so the method falls through and returns the empty
            // result.
            if (cursor != null) {
                try {
                    // Scans every row for the key and stops at the first whose stored context
                    // equals the request type's ordinal.
                    if (cursor.moveToFirst()) {
                        do {
                            int context = cursor.getInt(3);
                            Logger4.log("Database",
                                    String.format(Locale.US, "AlbumartCacheTable.getCachedLocation('%s', key=%s, context=%s) try %s",
                                            loggingName,
                                            key,
                                            browseItem.getSizeType().name(),
                                            context));

                            // Only an entry stored for the current request type is a match
                            if (context ==  browseItem.getSizeType().ordinal()) {
                                result = cursor.getString(2);
                                id = cursor.getString(0);
                                break;
                            }
                        }while (cursor.moveToNext());
                    }
                    // Only a hit touches the time column, matched by primary key so exactly one
                    // row should change; any other count is just logged.
                    if (!StringUtils.isEmpty(id)) {
                        ContentValues values = new ContentValues();
                        values.put(AlbumArtCacheTable.COL_NAME.primary.name, id);
                        values.put(AlbumArtCacheTable.COL_NAME.time.name, System.currentTimeMillis());
                        int updated = database.update(
                                AlbumArtCacheTable.TABLE_NAME,
                                values,
                                String.format(Locale.US, "%s=?", AlbumArtCacheTable.COL_NAME.primary.name),
                                new String[] { String.valueOf(id)});
                        if(updated != 1) {
                            Logger4.log("Database", String.format(Locale.US,
                                    "Failed to update DB access time, result=%d, key=%s",
                                    updated, key));
                        }
                    }
                } catch (Exception ex) {
                    // Errors during the scan or the time update are logged, and a location already
                    // read is still returned.
                    Logger4.log("Database",
                            String.format(Locale.US, "Exception - Too intense cache usage. Exception: %s", ex.getMessage()));
                } finally {
                    cursor.close();
                }

            }

        Logger4.log("Database", String.format(Locale.US,
                "AlbumartCacheTable.getCachedLocation('%s')=%s", loggingName, result));
        return result;
    }

    /**
     * Stores location for the item's key and size type, then runs trimCache whatever the outcome
     * of the write. The context column holds the request type's ordinal, so reordering RequestType
     * would stop new requests from matching existing rows.
     */
    public static void addCacheEntry(String location, BrowseMode item) {
        DatabaseProvider databaseProvider = databaseRef.get();
        if (databaseProvider == null) {
            return;
        }
        String title = StringUtils.normalize(item.getMedia().getTitle());
        BrowseMode.RequestType type = item.getSizeType();
        int context = type.ordinal();
        String key = item.getKey();
        Logger4.log("Database", String.format(Locale.US,
                "AlbumartCacheTable.addCacheEntry('%s', context=%s, key=%s, location=%s)", title, type.name(), key, location));
        Cursor cursor = null;
        try {
            SQLiteDatabase database = databaseProvider.getDatabase();
            // A read-only database skips the write entirely.
            if (!database.isReadOnly()) {
                // Columns come back as pkey, key, location, time, context, so context is index 4
                // here, unlike in the lookup query.
                cursor = database.rawQuery(String.format(Locale.US, "SELECT %s, %s, %s, %s, %s " +
                                "FROM %s WHERE %s=?",
                        COL_NAME.primary.name,
                        COL_NAME.key.name,
                        COL_NAME.location.name,
                        COL_NAME.time.name,
                        COL_NAME.context.name,
                        TABLE_NAME,
                        COL_NAME.key.name),
                        new String[] { String.valueOf(key) });

                // An empty result means the key has no rows yet, which always leads to an insert.
                boolean isEmpty = (cursor.getCount() == 0);
                String id = "";
                // For any request type other than PLAY, id stays empty and a new row is inserted
                // even when a row with the same key and context exists.
                if (!isEmpty && type == BrowseMode.RequestType.PLAY) {

                    // Only a row for the key already stored with PLAY's context is overwritten.
                    if (cursor.moveToFirst()) {
                        do {
                            if (cursor.getInt(4) == context) {
                                id = cursor.getString(0);
                                break;
                            }
                        } while (cursor.moveToNext());
                    }

                }

                ContentValues values = new ContentValues();
                values.put(COL_NAME.key.name, key);
                values.put(COL_NAME.location.name, location);
                values.put(COL_NAME.time.name, System.currentTimeMillis());
                values.put(COL_NAME.context.name, context);


                // Example: a PLAY entry for a key whose PLAY row has pkey 7 updates row 7 in
                // place, while a first PLAY entry for a new key inserts.
                if (isEmpty || StringUtils.isEmpty(id)) {
                    database.insert(TABLE_NAME, null, values);
                } else {
                    database.update(
                            TABLE_NAME,
                            values,
                            String.format(Locale.US, "%s=?", COL_NAME.primary.name),
                            new String[] { String.valueOf(id)});
                }
            }
        } catch (Exception e) {
            Logger4.logError("Database",
                    String.format(Locale.US, "AlbumartCachetable.addCacheEntry(%s, %s)",
                            key == null ? "null" : key,
                            location == null ? "null" : location), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs after every attempted write, including a failed one or one skipped on a read-only
        // database.
        trimCache();
    }

    // Once the cache grows past MAX_CASH_SIZE, drops the oldest entries together with their files
    private static void trimCache() {
        DatabaseProvider databaseProvider = databaseRef.get();
        // Returns when another pass holds the flag, so overlapping calls do not evict the same
        // rows twice.
        if (databaseProvider == null || trimInProgress) {
            return;
        }

        Cursor cursor = null;
        // Records whether this call set trimInProgress, so finally clears only a flag this call
        // set.
        boolean trimming = false;
        try {
            SQLiteDatabase database = databaseProvider.getDatabase();
            cursor = database.rawQuery(String.format(Locale.US,
                    "SELECT count(*) FROM %s",
                    TABLE_NAME),
                    null);
            long rowCount = 0;
            if (cursor.moveToFirst()) {
                rowCount = cursor.getInt(0);
                // The count cursor is closed here because the variable is reused for the eviction
                // query.
                cursor.close();
                Logger4.log("AlbumArt", String.format(Locale.US,
                        "Cache size is: %d", rowCount));
                // With 5100 rows nothing happens; from 5101 rows one pass evicts the 100 oldest.
                if (rowCount > MAX_CASH_SIZE) {
                    trimInProgress = true;
                    trimming = true;
                    // Oldest by time means least recently added or looked up, since both paths
                    // stamp the time column.
                    cursor = database.rawQuery(String.format(Locale.US,
                            "SELECT  %s, %s, %s, %s FROM %s ORDER BY %s ASC LIMIT %d",
                            COL_NAME.key.name,
                            COL_NAME.location.name,
                            COL_NAME.time.name,
                            COL_NAME.primary.name,
                            TABLE_NAME,
                            COL_NAME.time.name,
                            TRIM_CACHE_COUNT),
                            null);

                    String key;
                    String fileName;
                    java.util.ArrayList<String> keysList = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        do {
                            key = cursor.getString(0);
                            fileName = cursor.getString(1);
                            long longTime = cursor.getLong(2);
                            // The formatted time is used only in the log line.
                            CharSequence time = DateFormat.format("MMMM dd, yyyy h:mm:ssaa", longTime);
                            keysList.add(cursor.getString(3));
                            // Each file is deleted before its row; a missing file is logged as not
                            // deleted and its row is still removed.
                            File file = new File(fileName);
                            boolean exists = file.exists();
                            if (exists) {
                                file.delete();
                            }
                            Logger4.log("AlbumArt", String.format(Locale.US,
                                    "Trim cache [%s] from [%s] deleted:%s ", fileName, time, exists ? "yes":"no"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // Deletes by primary key, so only the evicted rows go.
                    for (String sql : keysList) {
                        database.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s=?",
                                TABLE_NAME, COL_NAME.primary.name),
                                new Object[] { String.valueOf(sql) });
                    }
                }


            }
        } catch (Exception e) {
            Logger4.logError("Database",
                    String.format(Locale.US, "AlbumartCachetable.trimCache()"), e);
        } finally {
            // Clears the flag even after an exception, so a failed trim does not block later
            // trims.
            if (trimming) {
                trimInProgress = false;
            }
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Deletes every row of the table but leaves the image files on disk; a failure is only logged.
     */
    public static void reset() {
        DatabaseProvider databaseProvider = databaseRef.get();
        if (databaseProvider == null) {
            return;
        }
        try {
            SQLiteDatabase database = databaseProvider.getDatabase();
            database.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            Logger4.logError("Database",
                    String.format(Locale.US, "AlbumartCachetable.reset()"), e);
        }
    }


    /**
     * Schema hooks for the cache table; both do nothing on a read-only database.
     */
    public static class AlbumArtCacheSchema implements DatabaseUpgradeCallback {
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Both version numbers are ignored: any upgrade discards all cached files and rows.
            if(!db.isReadOnly()) {
                try {
                    File cacheDir = AlbumArtStorage.getCacheDirectory();
                    if(cacheDir != null) {
                        File files[] = cacheDir.listFiles();
                        // Only plain files in the cache directory are removed; subdirectories are
                        // left alone.
                        for(File f: files) if(!f.isDirectory()) {
                            if(f.exists()) {
                                f.delete();
                            }
                        }
                    }
                } catch(Exception ex) {
                    // A failure while wiping files is only logged, and the table is still dropped
                    // and rebuilt.
                    Logger4.log("Data", String.format(Locale.US,
                            "Error wiping album art cache: %s", ex));
                }

                db.execSQL(String.format(Locale.US, "DROP TABLE IF EXISTS %s", TABLE_NAME));
                // Recreates the empty table and its indexes by the same path as a fresh install.
                onCreate(db);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if(!db.isReadOnly()) {
                final String AlbumArt_PrimaryKey_Index = "HEOS_AlbumArtPrimaryKeyIndex";
                final String AlbumArt_Key_Index = "HEOS_AlbumArtKeyIndex";
                final String AlbumArt_Time_Index = "HEOS_AlbumArtTimeIndex";
                // IF NOT EXISTS lets this run again on an existing table without error; column
                // order is pkey, key, location, context, time.
                db.execSQL(String.format(Locale.US,
                        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER)",
                        TABLE_NAME,
                        COL_NAME.primary.name,
                        COL_NAME.key.name,
                        COL_NAME.location.name,
                        COL_NAME.context.name,
                        COL_NAME.time.name));

                db.execSQL(String.format("CREATE INDEX IF NOT EXISTS %s on %s (%s)",
                        AlbumArt_PrimaryKey_Index,
                        TABLE_NAME,
                        COL_NAME.primary.name));

                // Serves the key=? lookups in getCachedLocation and addCacheEntry.
                db.execSQL(String.format("CREATE INDEX IF NOT EXISTS %s on %s (%s)",
                        AlbumArt_Key_Index,
                        TABLE_NAME,
                        COL_NAME.key.name));

                // Serves the ORDER BY time scan that trimCache uses to pick the oldest rows.
                db.execSQL(String.format("CREATE INDEX IF NOT EXISTS %s on %s (%s)",
                        AlbumArt_Time_Index,
                        TABLE_NAME,
                        COL_NAME.time.name));
            }
        }
    }
}
