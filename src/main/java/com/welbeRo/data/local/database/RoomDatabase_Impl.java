/*
 * Opens and maintains an SQLite database of four tables: DiscountCoupon, OfferCoupon, Banners and
 * DownloadedVideoData. createOpenHelper gives Room a RoomOpenHelper whose delegate creates the
 * tables and room_master_table, drops them on destructive migration, checks on open that each
 * table has the expected columns, and forwards lifecycle events to the registered callbacks.
 * createInvalidationTracker lists the same four tables so observers learn when they change.
 * clearAllTables empties them in one transaction, and dao lazily builds a single Dao_Impl bound to
 * this database.
 */
package com.welbeRo.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDatabase_Impl extends RoomDatabase {
  // Volatile so that a Dao_Impl assigned under the lock in dao() is seen fully built by threads
  // that read it without locking.
  private volatile Dao _dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version that RoomOpenHelper compares with the file's stored version
    // to decide between createAllTables and a migration. The first hash after the delegate is the
    // same one createAllTables writes into room_master_table and is checked against that stored
    // row on open. The second hash is a legacy hash that is also accepted.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is nullable, and each table's primary key is its single id column;
        // onValidateSchema checks the same shape column by column, so any change here must be
        // matched there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiscountCoupon` (`id` INTEGER, `name` TEXT, `rentalDiscount` INTEGER, `rentalDiscountCode` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfferCoupon` (`discount` INTEGER, `endDate` TEXT, `id` INTEGER, `isPopup` TEXT, `name` TEXT, `startDate` TEXT, `status` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Banners` (`endDate` TEXT, `id` INTEGER, `name` TEXT, `photo` TEXT, `startDate` TEXT, `status` TEXT, PRIMARY KEY(`id`))");
        // DownloadedVideoData keeps 21 columns; flags such as isRental are stored as INTEGER, and
        // dates such as expiryDate are stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedVideoData` (`categoryId` INTEGER, `categoryName` TEXT, `contentId` INTEGER, `createdAt` TEXT, `description` TEXT, `displayPremierBanner` TEXT, `displayPremierBannerImage` TEXT, `downloadId` INTEGER, `id` INTEGER, `isOfflineDownload` INTEGER, `isPremier` INTEGER, `isQrcode` INTEGER, `isRental` INTEGER, `isShowRating` INTEGER, `name` TEXT, `posterLandscape` TEXT, `posterPortrait` TEXT, `premierDatetime` TEXT, `previewVideo` TEXT, `updatedAt` TEXT, `expiryDate` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash of this schema; it is created alongside the
        // entity tables, so a new file starts out already stamped with the hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under the fixed id, so recreating the tables
        // overwrites the stored hash instead of failing on the key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0bfd5b49e290ac073f0a0ec65b07ecf0')");
      }

      // Removes only the four entity tables and leaves room_master_table, then tells each callback
      // through onDestructiveMigration; mCallbacks is null when no callbacks were registered.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DiscountCoupon`");
        _db.execSQL("DROP TABLE IF EXISTS `OfferCoupon`");
        _db.execSQL("DROP TABLE IF EXISTS `Banners`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadedVideoData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs on a brand-new database file after createAllTables, forwarding onCreate to each
      // registered callback in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned and the invalidation tracker initialised before the callbacks run,
      // so a callback that queries through this database in onOpen finds it ready and tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers that keep FTS tables in sync before a migration runs; none of the
        // four tables declared here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables in the order DiscountCoupon, OfferCoupon, Banners, DownloadedVideoData
      // and returns at the first mismatch, so later tables go unchecked; the failure message shows
      // Expected and Found side by side.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map's initial capacity equals its table's column count: 4, 7, 6 and 21.
        final HashMap<String, TableInfo.Column> _columnsDiscountCoupon = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, SQLite type, notNull, primary-key position and default
        // value; notNull is false throughout, id has key position 1, and every other column has 0,
        // meaning it is not part of the key.
        _columnsDiscountCoupon.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountCoupon.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountCoupon.put("rentalDiscount", new TableInfo.Column("rentalDiscount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountCoupon.put("rentalDiscountCode", new TableInfo.Column("rentalDiscountCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected for this table, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscountCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscountCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscountCoupon = new TableInfo("DiscountCoupon", _columnsDiscountCoupon, _foreignKeysDiscountCoupon, _indicesDiscountCoupon);
        // TableInfo.read loads the table's actual columns, keys and indices from the open
        // database; if the table is missing, the result has no columns and fails the comparison.
        final TableInfo _existingDiscountCoupon = TableInfo.read(_db, "DiscountCoupon");
        if (! _infoDiscountCoupon.equals(_existingDiscountCoupon)) {
          // The message names the table and its entity class, e.g.
          // "OfferCoupon(com.welbeRo.ui.common.model.OfferCoupon)". RoomOpenHelper turns a false
          // result into an IllegalStateException that carries this text.
          return new RoomOpenHelper.ValidationResult(false, "DiscountCoupon(com.welbeRo.ui.common.model.DiscountCoupon).\n"
                  + " Expected:\n" + _infoDiscountCoupon + "\n"
                  + " Found:\n" + _existingDiscountCoupon);
        }
        final HashMap<String, TableInfo.Column> _columnsOfferCoupon = new HashMap<String, TableInfo.Column>(7);
        _columnsOfferCoupon.put("discount", new TableInfo.Column("discount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferCoupon.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferCoupon.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferCoupon.put("isPopup", new TableInfo.Column("isPopup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferCoupon.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferCoupon.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferCoupon.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfferCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfferCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfferCoupon = new TableInfo("OfferCoupon", _columnsOfferCoupon, _foreignKeysOfferCoupon, _indicesOfferCoupon);
        final TableInfo _existingOfferCoupon = TableInfo.read(_db, "OfferCoupon");
        if (! _infoOfferCoupon.equals(_existingOfferCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "OfferCoupon(com.welbeRo.ui.common.model.OfferCoupon).\n"
                  + " Expected:\n" + _infoOfferCoupon + "\n"
                  + " Found:\n" + _existingOfferCoupon);
        }
        final HashMap<String, TableInfo.Column> _columnsBanners = new HashMap<String, TableInfo.Column>(6);
        _columnsBanners.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanners = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanners = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanners = new TableInfo("Banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
        final TableInfo _existingBanners = TableInfo.read(_db, "Banners");
        if (! _infoBanners.equals(_existingBanners)) {
          return new RoomOpenHelper.ValidationResult(false, "Banners(com.welbeRo.ui.common.model.Banners).\n"
                  + " Expected:\n" + _infoBanners + "\n"
                  + " Found:\n" + _existingBanners);
        }
        // The map has one entry for each of the 21 columns created in createAllTables; a column
        // that exists on only one side makes validation fail here.
        final HashMap<String, TableInfo.Column> _columnsDownloadedVideoData = new HashMap<String, TableInfo.Column>(21);
        _columnsDownloadedVideoData.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("contentId", new TableInfo.Column("contentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("displayPremierBanner", new TableInfo.Column("displayPremierBanner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("displayPremierBannerImage", new TableInfo.Column("displayPremierBannerImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("isOfflineDownload", new TableInfo.Column("isOfflineDownload", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("isPremier", new TableInfo.Column("isPremier", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("isQrcode", new TableInfo.Column("isQrcode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("isRental", new TableInfo.Column("isRental", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("isShowRating", new TableInfo.Column("isShowRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("posterLandscape", new TableInfo.Column("posterLandscape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("posterPortrait", new TableInfo.Column("posterPortrait", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("premierDatetime", new TableInfo.Column("premierDatetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("previewVideo", new TableInfo.Column("previewVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedVideoData.put("expiryDate", new TableInfo.Column("expiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedVideoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedVideoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedVideoData = new TableInfo("DownloadedVideoData", _columnsDownloadedVideoData, _foreignKeysDownloadedVideoData, _indicesDownloadedVideoData);
        final TableInfo _existingDownloadedVideoData = TableInfo.read(_db, "DownloadedVideoData");
        if (! _infoDownloadedVideoData.equals(_existingDownloadedVideoData)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadedVideoData(com.welbeRo.ui.videoDetails.model.DownloadedVideoData).\n"
                  + " Expected:\n" + _infoDownloadedVideoData + "\n"
                  + " Found:\n" + _existingDownloadedVideoData);
        }
        // Reached only when all four tables match their expected TableInfo.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0bfd5b49e290ac073f0a0ec65b07ecf0", "fd1d004444e81f2622ecbee748ec6045");
    // The file name comes from the builder configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory builds the actual helper, so a different
    // SupportSQLiteOpenHelper.Factory can be used without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so change tracking
    // covers only the four listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DiscountCoupon","OfferCoupon","Banners","DownloadedVideoData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction; if any delete fails, setTransactionSuccessful is
      // never reached and endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DiscountCoupon`");
      _db.execSQL("DELETE FROM `OfferCoupon`");
      _db.execSQL("DELETE FROM `Banners`");
      _db.execSQL("DELETE FROM `DownloadedVideoData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM sit in finally, so they run even after a failed delete; the FULL
      // checkpoint writes WAL content back into the main file before VACUUM reclaims the freed
      // space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Dao dao() {
    // Returns without locking once the Dao exists; the second null check under the lock stops two
    // threads from each building a Dao_Impl.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new Dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
