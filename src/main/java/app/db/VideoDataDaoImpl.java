/*
 * Runs VideoDataDao against a RoomDatabase. Writes go through two adapters built once in the
 * constructor, and each call wraps them in a single transaction. Reads take a pooled statement,
 * run it through DBUtil, copy each row into a new VideoData by column index, then close the cursor
 * and release the statement. The three read methods use the same row mapping and differ only in
 * SQL and in returning a list or a single item.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draromex.showlib.db.entity.VideoData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDataDaoImpl implements VideoDataDao {
  // Shared by the adapters and every query; all statements run against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoData> __insertionAdapterOfVideoData;

  private final EntityDeletionOrUpdateAdapter<VideoData> __deletionAdapterOfVideoData;

  public VideoDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused, so the INSERT text and its bind order are fixed for every insert
    // call.
    this.__insertionAdapterOfVideoData = new EntityInsertionAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so the database assigns one: a new VideoData
        // with id 0 gets a fresh key, while id 5 is written as 5 and, through OR REPLACE,
        // overwrites any row already holding that key.
        return "INSERT OR REPLACE INTO `VideoData` (`id`,`videoId`,`title`,`cover`,`view`,`shouDate`,`isShou`,`houDate`,`isHou`,`isZan`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoData value) {
        // Bind positions 1 to 10 must follow the column list in the INSERT above; reordering
        // either one alone puts values in the wrong columns.
        stmt.bindLong(1, value.id);
        // bindString does not accept null, so each string field is checked and a null is stored as
        // SQL NULL.
        if (value.videoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.videoId);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.cover == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cover);
        }
        if (value.view == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.view);
        }
        // The date and flag fields are bound directly with no null check.
        stmt.bindLong(6, value.shouDate);
        stmt.bindLong(7, value.isShou);
        stmt.bindLong(8, value.houDate);
        stmt.bindLong(9, value.isHou);
        stmt.bindLong(10, value.isZan);
      }
    };
    // Deletes by id only: an object whose id is 0 or matches no row deletes nothing and raises no
    // error.
    this.__deletionAdapterOfVideoData = new EntityDeletionOrUpdateAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VideoData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoData value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  // The entity needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<VideoData> getHistoryVideos() {
    // Must stay the same as the @Query text on getHistoryVideos in VideoDataDao.
    final String _sql = "SELECT * FROM VideoData WHERE isHou = 1 ORDER BY houDate DESC";
    // Takes a statement from Room's pool with zero bind arguments; the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once, before the row loop; if a column is missing,
      // getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfView = CursorUtil.getColumnIndexOrThrow(_cursor, "view");
      final int _cursorIndexOfShouDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shouDate");
      final int _cursorIndexOfIsShou = CursorUtil.getColumnIndexOrThrow(_cursor, "isShou");
      final int _cursorIndexOfHouDate = CursorUtil.getColumnIndexOrThrow(_cursor, "houDate");
      final int _cursorIndexOfIsHou = CursorUtil.getColumnIndexOrThrow(_cursor, "isHou");
      final int _cursorIndexOfIsZan = CursorUtil.getColumnIndexOrThrow(_cursor, "isZan");
      // Sized from the row count; with no matching rows the method returns an empty list, never
      // null.
      final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoData _item;
        _item = new VideoData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // The isNull check keeps a SQL NULL as a Java null.
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _item.videoId = null;
        } else {
          _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _item.cover = null;
        } else {
          _item.cover = _cursor.getString(_cursorIndexOfCover);
        }
        if (_cursor.isNull(_cursorIndexOfView)) {
          _item.view = null;
        } else {
          _item.view = _cursor.getString(_cursorIndexOfView);
        }
        // Numeric columns are read with no isNull check.
        _item.shouDate = _cursor.getLong(_cursorIndexOfShouDate);
        _item.isShou = _cursor.getInt(_cursorIndexOfIsShou);
        _item.houDate = _cursor.getLong(_cursorIndexOfHouDate);
        _item.isHou = _cursor.getInt(_cursorIndexOfIsHou);
        _item.isZan = _cursor.getInt(_cursorIndexOfIsZan);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws; otherwise the
      // pooled statement would not be returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoData> getCollectedVideos() {
    // Same mapping as getHistoryVideos, but it keeps rows with isShou = 1 and sorts by shouDate,
    // newest first.
    final String _sql = "SELECT * FROM VideoData WHERE isShou = 1 ORDER BY shouDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfView = CursorUtil.getColumnIndexOrThrow(_cursor, "view");
      final int _cursorIndexOfShouDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shouDate");
      final int _cursorIndexOfIsShou = CursorUtil.getColumnIndexOrThrow(_cursor, "isShou");
      final int _cursorIndexOfHouDate = CursorUtil.getColumnIndexOrThrow(_cursor, "houDate");
      final int _cursorIndexOfIsHou = CursorUtil.getColumnIndexOrThrow(_cursor, "isHou");
      final int _cursorIndexOfIsZan = CursorUtil.getColumnIndexOrThrow(_cursor, "isZan");
      final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoData _item;
        _item = new VideoData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _item.videoId = null;
        } else {
          _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _item.cover = null;
        } else {
          _item.cover = _cursor.getString(_cursorIndexOfCover);
        }
        if (_cursor.isNull(_cursorIndexOfView)) {
          _item.view = null;
        } else {
          _item.view = _cursor.getString(_cursorIndexOfView);
        }
        _item.shouDate = _cursor.getLong(_cursorIndexOfShouDate);
        _item.isShou = _cursor.getInt(_cursorIndexOfIsShou);
        _item.houDate = _cursor.getLong(_cursorIndexOfHouDate);
        _item.isHou = _cursor.getInt(_cursorIndexOfIsHou);
        _item.isZan = _cursor.getInt(_cursorIndexOfIsZan);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(VideoData... data) {
    // One transaction covers every item: setTransactionSuccessful is reached only if all inserts
    // succeed, so if the third of three rows throws, endTransaction rolls back the first two as
    // well.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is bound and run with the INSERT OR REPLACE statement from the constructor.
      __insertionAdapterOfVideoData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VideoData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-keyed DELETE once per item inside the single transaction.
      __deletionAdapterOfVideoData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VideoData query(String videoId) {
    // Must stay the same as the @Query text on query in VideoDataDao.
    final String _sql = "SELECT * FROM VideoData WHERE videoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null videoId is bound as SQL NULL, and videoId = NULL never matches in SQL, so query(null)
    // always returns null.
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfView = CursorUtil.getColumnIndexOrThrow(_cursor, "view");
      final int _cursorIndexOfShouDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shouDate");
      final int _cursorIndexOfIsShou = CursorUtil.getColumnIndexOrThrow(_cursor, "isShou");
      final int _cursorIndexOfHouDate = CursorUtil.getColumnIndexOrThrow(_cursor, "houDate");
      final int _cursorIndexOfIsHou = CursorUtil.getColumnIndexOrThrow(_cursor, "isHou");
      final int _cursorIndexOfIsZan = CursorUtil.getColumnIndexOrThrow(_cursor, "isZan");
      // Assigned once in each branch below: a filled row, or null when the cursor is empty.
      final VideoData _result;
      // videoId is unique, so there is at most one row to read.
      if(_cursor.moveToFirst()) {
        _result = new VideoData();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _result.videoId = null;
        } else {
          _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _result.cover = null;
        } else {
          _result.cover = _cursor.getString(_cursorIndexOfCover);
        }
        if (_cursor.isNull(_cursorIndexOfView)) {
          _result.view = null;
        } else {
          _result.view = _cursor.getString(_cursorIndexOfView);
        }
        _result.shouDate = _cursor.getLong(_cursorIndexOfShouDate);
        _result.isShou = _cursor.getInt(_cursorIndexOfIsShou);
        _result.houDate = _cursor.getLong(_cursorIndexOfHouDate);
        _result.isHou = _cursor.getInt(_cursorIndexOfIsHou);
        _result.isZan = _cursor.getInt(_cursorIndexOfIsZan);
      } else {
        // No matching row gives null, not an empty VideoData, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(List<VideoData> datas) {
    // Same transaction rule as the varargs insert: any failure rolls back the whole list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoData.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<VideoData> datas) {
    // Same as the varargs delete: one transaction, each item matched by id.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoData.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
