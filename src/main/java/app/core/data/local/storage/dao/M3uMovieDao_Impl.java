/*
 * Implements M3uMovieDao on Room for the m3u_movies table; each call runs blocking SQL on the
 * caller's thread. The insert adapter and delete statement are built once in the constructor and
 * reused. Queries acquire a pooled RoomSQLiteQuery and release it together with the cursor. Text
 * values go through bindText from PackageDao_Impl, so a null field binds as SQL NULL.
 */
package app.core.data.local.storage.dao;

import static app.core.data.local.storage.dao.PackageDao_Impl.bindText;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.data.repository.database.model.LocalM3uModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class M3uMovieDao_Impl implements M3uMovieDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalM3uModel> __insertionAdapterOfLocalM3uModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBundle;

  public M3uMovieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalM3uModel = new EntityInsertionAdapter<LocalM3uModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid. A nonzero id is kept,
        // and INSERT OR ABORT fails if that id already exists.
        return "INSERT OR ABORT INTO `m3u_movies` (`id`,`name`,`img`,`uri`,`group_title`,`duration`,`bundle_id`,`created_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalM3uModel value) {
        stmt.bindLong(1, value.id);
        bindText(stmt, 2, value.name);
        bindText(stmt, 3, value.img);
        bindText(stmt, 4, value.uri);
        bindText(stmt, 5, value.groupTitle);
        stmt.bindLong(6, value.duration);
        stmt.bindLong(7, value.bundleId);
        bindText(stmt, 8, value.createdDate);
      }
    };
    this.__preparedStmtOfDeleteByBundle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM m3u_movies WHERE bundle_id = ?";
      }
    };
  }

  @Override
  public void insertAll(List<LocalM3uModel> list) {
    __db.assertNotSuspendingTransaction();
    // The whole list runs in one transaction. If any row fails, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row, so a list of 3 with a duplicate second id
    // stores none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalM3uModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocalM3uModel> getMovies(long bundleId, String keyword, String group, int limit, int offset) {
    // Keyword and group are each bound twice, once to the IS NULL test and once to the match, so a
    // null value turns that filter off. Keyword "news" matches names containing it through LIKE
    // '%news%'. ORDER BY id keeps pages stable: limit 20 with offset 40 returns rows 41 to 60.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM m3u_movies WHERE bundle_id = ? AND (? IS NULL OR name LIKE '%' || ? || '%') AND (? IS NULL OR group_title = ?) ORDER BY id LIMIT ? OFFSET ?", 7);
    _statement.bindLong(1, bundleId);
    bindText(_statement, 2, keyword);
    bindText(_statement, 3, keyword);
    bindText(_statement, 4, group);
    bindText(_statement, 5, group);
    _statement.bindLong(6, limit);
    _statement.bindLong(7, offset);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      List<LocalM3uModel> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        LocalM3uModel _item = new LocalM3uModel();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.img = _cursor.getString(_cursorIndexOfImg);
        _item.uri = _cursor.getString(_cursorIndexOfUri);
        _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.bundleId = _cursor.getLong(_cursorIndexOfBundleId);
        _item.createdDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getGroups(long bundleId) {
    // group_title <> '' drops empty groups, and a NULL group_title also fails that comparison, so
    // neither appears. DISTINCT with ORDER BY yields each group once, sorted.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT group_title FROM m3u_movies WHERE bundle_id = ? AND group_title <> '' ORDER BY group_title", 1);
    _statement.bindLong(1, bundleId);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column 0 is the only selected column.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByBundle(long bundleId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally even if the transaction throws. The
    // result is the number of rows deleted, 0 when the bundle has none.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBundle.acquire();
    _stmt.bindLong(1, bundleId);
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
      __preparedStmtOfDeleteByBundle.release(_stmt);
    }
  }

  /**
   * Returns an empty list: this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
