package com.torvilio.waterfallcallerscren.sandepashss.roomdb;

import android.content.Context;

import f1.f_2;
import f1.h_2;
import f1.i_2;

import dao.ItemDao;
import dao.ItemDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database: creates the Items and CardItems tables, checks them against the expected
 * schema when the database opens, and builds one ItemDao lazily.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile ItemDao dao;

  @Override
  public j1.c_2 f(f1.a_2 configuration) {
    final i_2 _openCallback = new i_2(configuration, new i_2.a_2(1) {
      @Override
      public void a(j1.b_2 _db) {
        ((k1.a_2) _db).l.execSQL("CREATE TABLE IF NOT EXISTS `Items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` TEXT, `image_url` TEXT, `video_url` TEXT, `cid` TEXT, `isDownloaded` INTEGER NOT NULL, `lastDate` TEXT)");
        ((k1.a_2) _db).l.execSQL("CREATE TABLE IF NOT EXISTS `CardItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` TEXT, `image_url` TEXT, `video_url` TEXT, `cid` TEXT, `isDownloaded` INTEGER NOT NULL, `lastDate` TEXT)");
        ((k1.a_2) _db).l.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((k1.a_2) _db).l.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"820d9a47146ed1dbdca6b91c8f88bd0e\")");
      }

      // Drops both tables. The metadata table is left in place.
      @Override
      public void b(j1.b_2 _db) {
        ((k1.a_2) _db).l.execSQL("DROP TABLE IF EXISTS `Items`");
        ((k1.a_2) _db).l.execSQL("DROP TABLE IF EXISTS `CardItems`");
      }

      @Override
      public void c(j1.b_2 _db) {
        List<h_2.b_2> callbacks = AppDatabase_Impl.this.g;
        if (callbacks != null) {
          // The registered callbacks are only null-checked on create
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(j1.b_2 _db) {
        // The database is stored before i and the callbacks run, so they see it already set.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.i(_db);
        List<h_2.b_2> callbacks = AppDatabase_Impl.this.g;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }

      }

      // The expected columns must match the CREATE statements. true marks the NOT NULL columns and
      // 1 marks the primary key id. Any difference makes open throw.
      @Override
      public void h(j1.b_2 _db) {
        // The capacity of 7 matches the seven columns.
        final HashMap<String, h1.c_2.a_2> _columnsItems = new HashMap<String, h1.c_2.a_2>(7);
        _columnsItems.put("id", new h1.c_2.a_2("id", "INTEGER", true, 1));
        _columnsItems.put("server_id", new h1.c_2.a_2("server_id", "TEXT", false, 0));
        _columnsItems.put("image_url", new h1.c_2.a_2("image_url", "TEXT", false, 0));
        _columnsItems.put("video_url", new h1.c_2.a_2("video_url", "TEXT", false, 0));
        _columnsItems.put("cid", new h1.c_2.a_2("cid", "TEXT", false, 0));
        _columnsItems.put("isDownloaded", new h1.c_2.a_2("isDownloaded", "INTEGER", true, 0));
        _columnsItems.put("lastDate", new h1.c_2.a_2("lastDate", "TEXT", false, 0));
        final HashSet<h1.c_2.b_2> _foreignKeysItems = new HashSet<h1.c_2.b_2>(0);
        final HashSet<h1.c_2.d_2> _indicesItems = new HashSet<h1.c_2.d_2>(0);
        final h1.c_2 _infoItems = new h1.c_2("Items", _columnsItems, _foreignKeysItems, _indicesItems);
        final h1.c_2 _existingItems = h1.c_2.a(_db, "Items");
        // Opening a table whose columns differ from those listed here throws, and the message
        // shows both schemas.
        if (! _infoItems.equals(_existingItems)) {
          throw new IllegalStateException("Migration didn't properly handle Items(com.torvilio.waterfallcallerscren.sandepashss.roomdb.Items).\n"
                  + " Expected:\n" + _infoItems + "\n"
                  + " Found:\n" + _existingItems);
        }
        // CardItems has the same seven columns as Items and is checked the same way.
        final HashMap<String, h1.c_2.a_2> _columnsCardItems = new HashMap<String, h1.c_2.a_2>(7);
        _columnsCardItems.put("id", new h1.c_2.a_2("id", "INTEGER", true, 1));
        _columnsCardItems.put("server_id", new h1.c_2.a_2("server_id", "TEXT", false, 0));
        _columnsCardItems.put("image_url", new h1.c_2.a_2("image_url", "TEXT", false, 0));
        _columnsCardItems.put("video_url", new h1.c_2.a_2("video_url", "TEXT", false, 0));
        _columnsCardItems.put("cid", new h1.c_2.a_2("cid", "TEXT", false, 0));
        _columnsCardItems.put("isDownloaded", new h1.c_2.a_2("isDownloaded", "INTEGER", true, 0));
        _columnsCardItems.put("lastDate", new h1.c_2.a_2("lastDate", "TEXT", false, 0));
        final HashSet<h1.c_2.b_2> _foreignKeysCardItems = new HashSet<h1.c_2.b_2>(0);
        final HashSet<h1.c_2.d_2> _indicesCardItems = new HashSet<h1.c_2.d_2>(0);
        final h1.c_2 _infoCardItems = new h1.c_2("CardItems", _columnsCardItems, _foreignKeysCardItems, _indicesCardItems);
        final h1.c_2 _existingCardItems = h1.c_2.a(_db, "CardItems");
        if (! _infoCardItems.equals(_existingCardItems)) {
          throw new IllegalStateException("Migration didn't properly handle CardItems(com.torvilio.waterfallcallerscren.sandepashss.roomdb.CardItems).\n"
                  + " Expected:\n" + _infoCardItems + "\n"
                  + " Found:\n" + _existingCardItems);
        }
      }
    }, "820d9a47146ed1dbdca6b91c8f88bd0e", "30f49bbd34e813a2606bdaa65938d5ad");
    Context context = configuration.b;
    String name = configuration.c;
    // A null context throws before any helper is built, and the name is passed on as it is.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final j1.c_2.b_2 _sqliteConfig = new j1.c_2.b_2(context, name, _openCallback, false);
    final j1.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f_2 e() {
    // Static read of the tracker class; the value is not used
    Object k = f_2.k;
    // There are no shadow or virtual tables. Only Items and CardItems are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viTablesMap = Collections.emptyMap();
    return new f_2(this, _shadowTablesMap, _viTablesMap, new String[]{"Items", "CardItems"});
  }

  @Override
  public ItemDao getDao() {
    // Double-checked locking: the volatile field publishes the finished DAO, and the check inside
    // the lock keeps to one ItemDaoImpl per database.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new ItemDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
