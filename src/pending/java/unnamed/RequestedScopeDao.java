/*
 * Reads RequestedScope rows from a single shared DAO over the database from AuthDatabaseHelper.
 * The overrides supply the table name, column list and log tag, and parseCursor maps the cursor's
 * current row to an object. The finders build column names by indexing COLUMNS with each column's
 * B value.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.RequestedScope;

import java.util.List;

/**
 * Data access layer for {@link RequestedScope}
 */
public final class RequestedScopeDao extends DatabaseTable<RequestedScope> {
  private static final String TAG = "wq9";

  /**
   * The finders index this array with B values, so its order and those values have to agree.
   */
  private static final String[] COLUMNS = RequestedScope.J;
  private static RequestedScopeDao instance;

  private RequestedScopeDao(final SQLiteDatabase db) {
    super(db);
  }

  /**
   * Get the singleton instance of the requested scope DAO
   *
   * @param context app Context
   * @return singleton instance of the requested scope DAO
   */
  public static synchronized RequestedScopeDao getInstance(final Context context) {
    // The first caller's context opens the database; later calls return the same instance whatever
    // context they pass.
    if (instance == null) {
      instance = new RequestedScopeDao(AuthDatabaseHelper.getDatabase(context));
    }
    return instance;
  }

  @Override
  public String getTableName() {
    return "RequestedScope";
  }

  @Override
  public String[] getAllColumns() {
    return COLUMNS;
  }

  @Override
  public String getLogTag() {
    return TAG;
  }

  /**
   * Create {@link RequestedScope} from the {@link Cursor}
   *
   * @param cursor Cursor at current position mapping to {@link RequestedScope}
   * @return {@link RequestedScope} object or null
   */
  @Override
  public RequestedScope parseCursor(Cursor cursor) {
    // A null or empty cursor gives null, not an object.
    if (cursor == null || cursor.getCount() == 0) {
      return null;
    }
    RequestedScope requestedScope;
    // Any exception while reading a column is logged and turns into a null result, so callers get
    // null for both missing and unreadable rows.
    try {
      requestedScope = new RequestedScope();
      requestedScope.h(cursor.getLong(getColumnIndex(cursor,
          RequestedScope.b.ROW_ID.B)));
      requestedScope.v(cursor.getString(getColumnIndex(cursor,
          RequestedScope.b.SCOPE.B)));
      requestedScope.r(cursor.getString(getColumnIndex(cursor,
          RequestedScope.b.APP_FAMILY_ID.B)));
      requestedScope.u(cursor.getString(getColumnIndex(cursor,
          RequestedScope.b.DIRECTED_ID.B)));
      requestedScope
          .s(cursor.getLong(getColumnIndex(
              cursor,
              RequestedScope.b.AUTHORIZATION_ACCESS_TOKEN_ID
                  .B)));
      requestedScope
          .t(cursor.getLong(getColumnIndex(
              cursor,
              RequestedScope.b.AUTHORIZATION_REFRESH_TOKEN_ID
                  .B)));
    } catch (final Exception exception) {
      // The empty-string prefix turns a null exception message into the text "null".
      AuthLogger.error(TAG, "" + exception.getMessage(), exception);
      return null;
    }
    return requestedScope;
  }

  public List<RequestedScope> findByAppFamilyId(final String appFamilyId) {
    return findAll(COLUMNS[RequestedScope.b.APP_FAMILY_ID.B],
        appFamilyId);
  }

  public RequestedScope findByScopeFamilyAndDirectedId(final String scope,
      final String appFamilyId, final String directedId) {
    // The three column names and three values are parallel arrays, matched by position.
    return findOne(
        new String[]{COLUMNS[RequestedScope.b.SCOPE.B],
            COLUMNS[RequestedScope.b.APP_FAMILY_ID.B],
            COLUMNS[RequestedScope.b.DIRECTED_ID.B]},
        new String[]{scope, appFamilyId, directedId});
  }
}
