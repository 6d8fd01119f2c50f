/*
 * Implements AppDatabase for Room. It builds the SQLite open helper whose callback creates, drops
 * and checks the Items and CardItems tables, sets up change tracking on both, and hands out a
 * lazily made ItemDao. When the helper opens the database, the callback stores it, starts the
 * invalidation tracker and runs the registered callbacks. After a migration, validateMigration
 * compares each table's live schema with the expected one and throws on any mismatch. Both tables
 * share one column layout, so a column change must be matched in createAllTables,
 * validateMigration and the tracker's table list.
 */
package com.torvilio.waterfallcallerscren.sandepashss.roomdb;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import database.ItemDao;
import database.ItemDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO. It is volatile so that a thread reading it as non-null also sees the fully
   * constructed object.
   */
  public volatile ItemDao dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version; RoomOpenHelper
    // compares it with the stored database version when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both tables have the same seven columns: an autoincrement integer id, isDownloaded as a
        // non-null integer, and the rest nullable text. IF NOT EXISTS keeps a repeated run from
        // failing on tables that already exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` TEXT, `image_url` TEXT, `video_url` TEXT, `cid` TEXT, `isDownloaded` INTEGER NOT NULL, `lastDate` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CardItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` TEXT, `image_url` TEXT, `video_url` TEXT, `cid` TEXT, `isDownloaded` INTEGER NOT NULL, `lastDate` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash. It must equal the first hash passed at the end of
        // this helper's constructor, or Room refuses to open the database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"820d9a47146ed1dbdca6b91c8f88bd0e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Items`");
        _db.execSQL("DROP TABLE IF EXISTS `CardItems`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          // The registered callbacks are only null-checked on create
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks run, so they see it already set.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }

      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 7 matches the seven columns. In each Column, the third argument marks NOT NULL
        // and the fourth is the position in the primary key: 1 for id and 0 for the non-key
        // columns.
        final HashMap<String, TableInfo.Column> _columnsItems = new HashMap<String, TableInfo.Column>(7);
        _columnsItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsItems.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0));
        _columnsItems.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsItems.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsItems.put("cid", new TableInfo.Column("cid", "TEXT", false, 0));
        _columnsItems.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0));
        _columnsItems.put("lastDate", new TableInfo.Column("lastDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItems = new TableInfo("Items", _columnsItems, _foreignKeysItems, _indicesItems);
        // TableInfo.read loads the table's actual columns, foreign keys and indices from the
        // database, so equals can compare them with the expected set built above.
        final TableInfo _existingItems = TableInfo.read(_db, "Items");
        if (! _infoItems.equals(_existingItems)) {
          // The message prints both schemas. A mismatch such as lastDate declared NOT NULL in the
          // live table then shows up directly in the exception.
          throw new IllegalStateException("Migration didn't properly handle Items(com.torvilio.waterfallcallerscren.sandepashss.roomdb.Items).\n"
                  + " Expected:\n" + _infoItems + "\n"
                  + " Found:\n" + _existingItems);
        }
        // The same check for CardItems runs only after Items has passed.
        final HashMap<String, TableInfo.Column> _columnsCardItems = new HashMap<String, TableInfo.Column>(7);
        _columnsCardItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCardItems.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0));
        _columnsCardItems.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsCardItems.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsCardItems.put("cid", new TableInfo.Column("cid", "TEXT", false, 0));
        _columnsCardItems.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0));
        _columnsCardItems.put("lastDate", new TableInfo.Column("lastDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardItems = new TableInfo("CardItems", _columnsCardItems, _foreignKeysCardItems, _indicesCardItems);
        final TableInfo _existingCardItems = TableInfo.read(_db, "CardItems");
        if (! _infoCardItems.equals(_existingCardItems)) {
          throw new IllegalStateException("Migration didn't properly handle CardItems(com.torvilio.waterfallcallerscren.sandepashss.roomdb.CardItems).\n"
                  + " Expected:\n" + _infoCardItems + "\n"
                  + " Found:\n" + _existingCardItems);
        }
      }
    }, "820d9a47146ed1dbdca6b91c8f88bd0e", "30f49bbd34e813a2606bdaa65938d5ad");
    // A null context is rejected before the helper is built. The name may be null, which
    // SupportSQLiteOpenHelper treats as an in-memory database.
    Context context = configuration.context;
    String name = configuration.name;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(name)
        .callback(_openCallback)
        .build();
    // The configured factory creates the real helper, and the callback above runs when that helper
    // opens the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped. The tracker watches only the two tables named below,
    // so a new table must be added to that array to raise change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viTablesMap = Collections.emptyMap();
    return new InvalidationTracker(this, _shadowTablesMap, _viTablesMap, new String[]{"Items", "CardItems"});
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If the second fails, endTransaction runs without
      // success marked and rolls back the first.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Items`");
      _db.execSQL("DELETE FROM `CardItems`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even after a failure. The full WAL checkpoint writes the log back
      // into the main file, and VACUUM then shrinks it. VACUUM runs only when no outer transaction
      // is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ItemDao itemDao() {
    // Double-checked locking: the volatile field publishes the finished DAO, and the check inside
    // the lock keeps to one ItemDao_Impl per database.
    if (dao != null) {
      // This fast path skips the lock once the DAO exists.
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new ItemDao_Impl(this);
        }
        return dao;
      }
    }
  }
}
