/*
 * Implements PackageDao on Room for the packages table with blocking calls. The insert adapter and
 * delete statement are built once and reused. getAll and findByUri share one private query helper
 * that maps rows and releases the pooled statement. Its package-private bindText is also used by
 * M3uMovieDao_Impl.
 */
package app.core.data.local.storage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.data.repository.database.model.LocalPackageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PackageDao_Impl implements PackageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalPackageModel> __insertionAdapterOfLocalPackageModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalPackageModel = new EntityInsertionAdapter<LocalPackageModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets a model with id 0 get a new rowid from SQLite, which insert then
        // returns.
        return "INSERT OR ABORT INTO `packages` (`id`,`name`,`uri`,`api_key`,`sha1`,`is_m3u8`,`version_code`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalPackageModel value) {
        stmt.bindLong(1, value.id);
        bindText(stmt, 2, value.name);
        bindText(stmt, 3, value.uri);
        bindText(stmt, 4, value.apiKey);
        bindText(stmt, 5, value.sha1);
        stmt.bindLong(6, value.isM3u);
        stmt.bindLong(7, value.versionCode);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM packages WHERE id = ?";
      }
    };
  }

  static void bindText(SupportSQLiteProgram stmt, int index, String value) {
    // bindString rejects null, so a null value is bound with bindNull instead.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(LocalPackageModel model) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; an exception skips setTransactionSuccessful and
    // rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLocalPackageModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocalPackageModel> getAll() {
    // The query takes no arguments; rows come back in id order, or as an empty list when the table
    // is empty.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM packages ORDER BY id", 0));
  }

  @Override
  public LocalPackageModel findByUri(String uri) {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM packages WHERE uri = ? LIMIT 1", 1);
    // A null uri binds NULL, and uri = NULL matches no row, so the result is null.
    bindText(_statement, 1, uri);
    List<LocalPackageModel> _result = query(_statement);
    // LIMIT 1 returns at most one row; no row gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public int delete(long id) {
    __db.assertNotSuspendingTransaction();
    // Returns the number of rows deleted, 0 for an unknown id; the statement is released even if
    // the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, id);
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * The statement is released in finally, so callers must not use it after this returns. Each
   * column index is looked up once, and a missing column throws.
   */
  private List<LocalPackageModel> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "api_key");
      int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
      int _cursorIndexOfIsM3u = CursorUtil.getColumnIndexOrThrow(_cursor, "is_m3u8");
      int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      List<LocalPackageModel> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        LocalPackageModel _item = new LocalPackageModel();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.uri = _cursor.getString(_cursorIndexOfUri);
        _item.apiKey = _cursor.getString(_cursorIndexOfApiKey);
        _item.sha1 = _cursor.getString(_cursorIndexOfSha1);
        // is_m3u8 is read as an int into isM3u, matching the long bound on insert.
        _item.isM3u = _cursor.getInt(_cursorIndexOfIsM3u);
        _item.versionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
