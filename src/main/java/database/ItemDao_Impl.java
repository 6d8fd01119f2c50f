/*
 * Runs the ItemDao queries on the Items and CardItems tables, which share the same seven columns.
 * Each insert runs its adapter's INSERT inside its own transaction. Each get binds the category
 * id, copies every row into a new entity and closes its cursor even on failure. No method of this
 * class runs the three SharedSQLiteStatement fields; they are only built here.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * ItemDao as Room's processor writes it. The three shared statements are run by the tasks
 * (ThemeQueryTask, GreetingQueryTask, ApplyThemeTask) inside their own transactions.
 */
public final class ItemDao_Impl implements ItemDao {
  /**
   * Every adapter and statement is bound to this database, and every method checks it before use.
   */
  public final RoomDatabase database;

  /**
   * Maps a ThemeItem onto one Items row; its bind order must match the column list of createQuery.
   */
  public final EntityInsertionAdapter<ThemeItem> insertionAdapterOfThemeItem;

  public final EntityInsertionAdapter<CardItem> insertionAdapterOfCardItem;

  /**
   * Binds 1 = lastDate, 2 = cid.
   */
  public final SharedSQLiteStatement preparedStmtOfUpdateThemes;

  /**
   * Binds 1 = lastDate, 2 = cid.
   */
  public final SharedSQLiteStatement preparedStmtOfUpdateCards;

  /**
   * Binds 1 = video_url, 2 = isDownloaded, 3 = server_id.
   */
  public final SharedSQLiteStatement updateThemeStatement;

  public ItemDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfThemeItem = new EntityInsertionAdapter<ThemeItem>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0, as on a fresh ThemeItem, into NULL, so SQLite assigns the
        // next rowid; a nonzero id is kept, and if it is already used, OR ABORT makes the insert
        // throw.
        return "INSERT OR ABORT INTO `Items` (`id`,`server_id`,`image_url`,`video_url`,`cid`,`isDownloaded`,`lastDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThemeItem value) {
        // Positions follow createQuery: 1 id, 2 server_id, 3 image_url, 4 video_url, 5 cid, 6
        // isDownloaded, 7 lastDate.
        stmt.bindLong(1, value.id);
        // A null string must go through bindNull, because bindString refuses null.
        if (value.serverId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serverId);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imageUrl);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoUrl);
        }
        if (value.cid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cid);
        }
        // downloaded is a primitive, so it is always bound; a fresh row gets 0.
        stmt.bindLong(6, value.downloaded);
        if (value.date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date);
        }
      }
    };
    // Same binding as the ThemeItem adapter, but the row goes into CardItems.
    this.insertionAdapterOfCardItem = new EntityInsertionAdapter<CardItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CardItems` (`id`,`server_id`,`image_url`,`video_url`,`cid`,`isDownloaded`,`lastDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardItem value) {
        stmt.bindLong(1, value.id);
        if (value.serverId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serverId);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imageUrl);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoUrl);
        }
        if (value.cid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cid);
        }
        stmt.bindLong(6, value.downloaded);
        if (value.date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date);
        }
      }
    };
    this.preparedStmtOfUpdateThemes = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Sets the refresh day on every row of one category in a single statement.
        final String _query = "UPDATE Items SET lastDate = ? WHERE cid = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateCards = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CardItems SET lastDate = ? WHERE cid = ?";
        return _query;
      }
    };
    this.updateThemeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on server_id alone, so every Items row with that server id, whatever its
        // category, gets the same video path and flag.
        final String _query = "UPDATE Items SET video_url = ?, isDownloaded = ? WHERE server_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTheme(final ThemeItem item) {
    // Room refuses a blocking DAO call made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // The insert gets its own transaction; inside a caller's transaction it nests and commits with
    // the outer one.
    database.beginTransaction();
    try {
      insertionAdapterOfThemeItem.insert(item);
      // Reached only when the insert did not throw; without it, endTransaction rolls the row back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertCard(final CardItem item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapterOfCardItem.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ThemeItem> getThemes(final int cid) {
    // server_id is text, so the CAST makes the order numeric: ids 9, 10 and 100 come out as 100,
    // 10, 9 and not as 9, 100, 10.
    final String _sql = "SELECT * FROM Items WHERE cid = ? ORDER BY CAST(server_id AS INTEGER) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is compared with the text column cid, and SQLite applies the column's text affinity
    // to it, so 12 matches the stored "12".
    _statement.bindLong(_argIndex, cid);
    database.assertNotSuspendingTransaction();
    // Queries without a cancellation signal and keeps the live cursor instead of a copy.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each column index is looked up once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDate");
      // Sized to the row count; a category with no rows gives an empty list, never null.
      final List<ThemeItem> _result = new ArrayList<ThemeItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThemeItem _item;
        _item = new ThemeItem();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString answers null for a NULL column, so null strings come back as they were stored.
        _item.serverId = _cursor.getString(_cursorIndexOfServerId);
        _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.cid = _cursor.getString(_cursorIndexOfCid);
        _item.downloaded = _cursor.getInt(_cursorIndexOfDownloaded);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CardItem> getCards(final int cid) {
    // Same numeric newest-first order as getThemes, over CardItems.
    final String _sql = "SELECT * FROM CardItems WHERE cid = ? ORDER BY CAST(server_id AS INTEGER) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDate");
      final List<CardItem> _result = new ArrayList<CardItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardItem _item;
        _item = new CardItem();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.serverId = _cursor.getString(_cursorIndexOfServerId);
        _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.cid = _cursor.getString(_cursorIndexOfCid);
        _item.downloaded = _cursor.getInt(_cursorIndexOfDownloaded);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
