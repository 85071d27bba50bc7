/*
 * Builds and opens the SQLite store behind AppDatabase, which holds a single table,
 * bind_devices_list, keyed by deviceId. createOpenHelper wraps a schema delegate in RoomOpenHelper
 * and passes it to the configured open-helper factory; that delegate creates, drops, validates and
 * opens the schema, and on open records the live connection and starts the invalidation tracker.
 * createInvalidationTracker watches the same table, so observers are told of writes made through
 * the DAO. bindDevicesDao lazily builds one DAO bound to this database object, and clearAllTables
 * empties the table in a transaction and then reclaims file space.
 */
package com.ralrolia.device.domain;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralrolia.device.domain.dao.BindDevicesDao;
import com.ralrolia.device.domain.dao.BindDevicesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in bindDevicesDao sees a fully built DAO published by another
   * thread.
   */
  private volatile BindDevicesDao _bindDevicesDao;

  @Override
  public BindDevicesDao bindDevicesDao() {
    // Double-checked locking: once set, the DAO is returned without taking the lock; the second
    // null check inside the lock stops two threads that both missed the fast path from each
    // creating one, so every caller shares a single instance.
    if (_bindDevicesDao != null) {
      return _bindDevicesDao;
    } else {
      synchronized(this) {
        if(_bindDevicesDao == null) {
          _bindDevicesDao = new BindDevicesDao_Impl(this);
        }
        return _bindDevicesDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, since the delete, checkpoint and VACUUM below all block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db directly, so Room's own
      // transaction handling, including the invalidation tracker, sees the delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bind_devices_list`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if the delete throws; without setTransactionSuccessful having been reached, the
      // delete is rolled back.
      super.endTransaction();
      // A full WAL checkpoint copies the log back into the main file, and the cursor is closed at
      // once because only that side effect matters. SQLite refuses VACUUM inside a transaction, so
      // it is skipped when an outer transaction opened by the caller is still active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so the tracker
    // follows only the table names passed as the last arguments.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bind_devices_list");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version this delegate creates; the two hashes passed
    // after it are what RoomOpenHelper checks against the value stored in room_master_table when
    // an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list must match BindDevicesEntity and the expected TableInfo in
        // onValidateSchema. deviceId is the only NOT NULL column and the primary key, so a second
        // row with the same deviceId conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bind_devices_list` (`storeId` TEXT, `storeName` TEXT, `onlineState` TEXT, `lastBindTime` TEXT, `deviceId` TEXT NOT NULL, `deviceName` TEXT, `deviceModelCode` TEXT, `deviceManufacturerName` TEXT, `mode` INTEGER, `imgRecognitionUrl` TEXT, `deviceModelImgUrl` TEXT, `deviceModelImgUrlWithToken` TEXT, `productName` TEXT, `sn` TEXT, `ipv4` TEXT, `ipv6` TEXT, `deviceTypeName` TEXT, `deviceTypeNumber` INTEGER, `deviceNo` TEXT, `groupId` TEXT, `groupName` TEXT, `osType` TEXT, `osVersion` TEXT, `mac` TEXT, `creatorId` TEXT, `creatorName` TEXT, `creatorPhone` TEXT, `outDeviceId` TEXT, PRIMARY KEY(`deviceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so later opens of
        // this file validate against it; INSERT OR REPLACE keeps a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4aab250ef3d9b2c360026a52792f5400')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: the table is dropped first, then each registered
        // callback is told; mCallbacks is null when none were registered.
        _db.execSQL("DROP TABLE IF EXISTS `bind_devices_list`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised on this connection and before
        // user onOpen callbacks run, so both can use it.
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
        // Removes any FTS content-sync triggers before migration statements run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape with 28 columns, typed TEXT or INTEGER, no foreign keys and no indices.
        // It is compared with TableInfo.read of the real file. Any difference, for example mode
        // stored as TEXT or an extra column, returns a failed result that carries both
        // descriptions, and the open fails.
        final HashMap<String, TableInfo.Column> _columnsBindDevicesList = new HashMap<String, TableInfo.Column>(28);
        _columnsBindDevicesList.put("storeId", new TableInfo.Column("storeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("onlineState", new TableInfo.Column("onlineState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("lastBindTime", new TableInfo.Column("lastBindTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true and primary-key position 1 mirror NOT NULL and PRIMARY KEY(`deviceId`) in
        // the CREATE TABLE; every other column uses false and 0.
        _columnsBindDevicesList.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("deviceModelCode", new TableInfo.Column("deviceModelCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("deviceManufacturerName", new TableInfo.Column("deviceManufacturerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("mode", new TableInfo.Column("mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("imgRecognitionUrl", new TableInfo.Column("imgRecognitionUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("deviceModelImgUrl", new TableInfo.Column("deviceModelImgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("deviceModelImgUrlWithToken", new TableInfo.Column("deviceModelImgUrlWithToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("ipv4", new TableInfo.Column("ipv4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("ipv6", new TableInfo.Column("ipv6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("deviceTypeName", new TableInfo.Column("deviceTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("deviceTypeNumber", new TableInfo.Column("deviceTypeNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("deviceNo", new TableInfo.Column("deviceNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("osType", new TableInfo.Column("osType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("creatorId", new TableInfo.Column("creatorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("creatorName", new TableInfo.Column("creatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("creatorPhone", new TableInfo.Column("creatorPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevicesList.put("outDeviceId", new TableInfo.Column("outDeviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBindDevicesList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBindDevicesList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBindDevicesList = new TableInfo("bind_devices_list", _columnsBindDevicesList, _foreignKeysBindDevicesList, _indicesBindDevicesList);
        final TableInfo _existingBindDevicesList = TableInfo.read(_db, "bind_devices_list");
        if (!_infoBindDevicesList.equals(_existingBindDevicesList)) {
          return new RoomOpenHelper.ValidationResult(false, "bind_devices_list(com.ralrolia.device.domain.entity.BindDevicesEntity).\n"
                  + " Expected:\n" + _infoBindDevicesList + "\n"
                  + " Found:\n" + _existingBindDevicesList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4aab250ef3d9b2c360026a52792f5400", "b81c2e5c23883d3e527c68f91f501e41");
    // Only the context, the name and the callback are taken from the configuration; a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory held by the configuration chooses the concrete SQLite helper; the callback runs
    // when that helper first opens the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
