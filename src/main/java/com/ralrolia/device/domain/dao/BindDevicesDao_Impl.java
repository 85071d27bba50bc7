/*
 * Stores and reads device records in the SQLite table bind_devices_list through Room, moving each
 * of its 28 columns to and from the same-named public field of BindDevicesEntity. Writes go
 * through two reusable statement holders and one shared delete statement that the constructor
 * builds: inserts replace rows that collide on a key, updates locate rows by deviceId, and
 * clearAll empties the table, each inside its own transaction that commits only when no statement
 * throws. Reads build a pooled query per call, resolve column positions by name, and then copy
 * cursor cells into new entity objects. The list reads return every row, and the keyed lookups
 * return the first matching row or null. getAllFlow wraps the same list query in a Flow that Room
 * re-runs after writes to bind_devices_list, while the non-Flow methods run their SQL
 * synchronously on the caller's thread.
 */
package com.ralrolia.device.domain.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrolia.device.domain.entity.BindDevicesEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements BindDevicesDao on top of a single RoomDatabase; every statement below targets
 * bind_devices_list, and every read fills BindDevicesEntity by assigning its public fields
 * directly, so field names, column names and the table schema must stay in step for both reads and
 * writes to keep working.
 */
public final class BindDevicesDao_Impl implements BindDevicesDao {
  /**
   * Database handle shared by every method; transactions are opened and closed on it, and it is
   * passed to each statement holder and query helper so they all compile and run against the same
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Reusable INSERT OR REPLACE statement for whole entities; its bind method fills the 28
   * placeholders in the exact column order written in its createQuery, so adding or reordering a
   * column means changing the SQL text and the bind positions together.
   */
  private final EntityInsertionAdapter<BindDevicesEntity> __insertionAdapterOfBindDevicesEntity;

  /**
   * Reusable UPDATE statement keyed on deviceId, used by both update and updateList; it binds 29
   * values, the 28 columns followed by deviceId a second time for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<BindDevicesEntity> __updateAdapterOfBindDevicesEntity;

  /**
   * Single shared DELETE statement used only by clearAll; it is acquired and released around each
   * call instead of being rebuilt from its SQL text every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Only stores the database and builds the three statement holders; no SQL runs here, because
   * each holder compiles its query text from createQuery when a statement is first acquired.
   */
  public BindDevicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that collides with an existing row on a unique or primary-key
    // constraint replaces that row instead of failing, so inserting a device that is already
    // stored refreshes the stored row rather than throwing a constraint error.
    this.__insertionAdapterOfBindDevicesEntity = new EntityInsertionAdapter<BindDevicesEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty-eight column names paired with twenty-eight placeholders; the placeholder number
        // used in bind is the column's position in this list counting from 1, so storeId is 1,
        // mode is 9, deviceTypeNumber is 18 and outDeviceId is 28.
        return "INSERT OR REPLACE INTO `bind_devices_list` (`storeId`,`storeName`,`onlineState`,`lastBindTime`,`deviceId`,`deviceName`,`deviceModelCode`,`deviceManufacturerName`,`mode`,`imgRecognitionUrl`,`deviceModelImgUrl`,`deviceModelImgUrlWithToken`,`productName`,`sn`,`ipv4`,`ipv6`,`deviceTypeName`,`deviceTypeNumber`,`deviceNo`,`groupId`,`groupName`,`osType`,`osVersion`,`mac`,`creatorId`,`creatorName`,`creatorPhone`,`outDeviceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders from one entity; a null field becomes SQL NULL through bindNull,
      // since bindString does not accept null, and the same checks keep the two Integer fields
      // from being unboxed while null, which would throw NullPointerException.
      @Override
      public void bind(SupportSQLiteStatement stmt, BindDevicesEntity value) {
        if (value.storeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.storeId);
        }
        if (value.storeName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.storeName);
        }
        if (value.onlineState == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.onlineState);
        }
        if (value.lastBindTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastBindTime);
        }
        // deviceId is written at position 5 like any other column; it is also the value the update
        // statement uses to find the row it rewrites.
        if (value.deviceId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deviceId);
        }
        if (value.deviceName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceName);
        }
        if (value.deviceModelCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deviceModelCode);
        }
        if (value.deviceManufacturerName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.deviceManufacturerName);
        }
        // mode is an Integer field: when present it is unboxed and widened to long for bindLong,
        // so a value of 3 is stored as the integer 3, and when absent the column receives NULL
        // rather than 0.
        if (value.mode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.mode);
        }
        if (value.imgRecognitionUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.imgRecognitionUrl);
        }
        if (value.deviceModelImgUrl == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.deviceModelImgUrl);
        }
        if (value.deviceModelImgUrlWithToken == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.deviceModelImgUrlWithToken);
        }
        if (value.productName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.productName);
        }
        if (value.sn == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.sn);
        }
        if (value.ipv4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.ipv4);
        }
        if (value.ipv6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ipv6);
        }
        if (value.deviceTypeName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.deviceTypeName);
        }
        // deviceTypeNumber follows the same Integer-to-long path as mode; these two numeric
        // columns are the pair that getBindDevicesByModeAndTypeNumber filters on.
        if (value.deviceTypeNumber == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.deviceTypeNumber);
        }
        if (value.deviceNo == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.deviceNo);
        }
        if (value.groupId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.groupId);
        }
        if (value.groupName == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.groupName);
        }
        if (value.osType == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.osType);
        }
        if (value.osVersion == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.osVersion);
        }
        if (value.mac == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.mac);
        }
        if (value.creatorId == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.creatorId);
        }
        if (value.creatorName == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.creatorName);
        }
        if (value.creatorPhone == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.creatorPhone);
        }
        // outDeviceId fills the last of the 28 positions; a new column would take position 29 here
        // and would also need its name and one more placeholder in createQuery above.
        if (value.outDeviceId == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.outDeviceId);
        }
      }
    };
    // UPDATE OR ABORT: if the new values break a constraint, the statement is aborted and throws,
    // which leaves the caller's transaction uncommitted; an entity whose deviceId matches no
    // stored row changes nothing and raises no error.
    this.__updateAdapterOfBindDevicesEntity = new EntityDeletionOrUpdateAdapter<BindDevicesEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, deviceId included, and the trailing WHERE picks the row by
        // the entity's deviceId; because both values come from the same field, this statement
        // cannot move a row to a new deviceId. An entity with a null deviceId matches no row,
        // since NULL = NULL is not true in SQL.
        return "UPDATE OR ABORT `bind_devices_list` SET `storeId` = ?,`storeName` = ?,`onlineState` = ?,`lastBindTime` = ?,`deviceId` = ?,`deviceName` = ?,`deviceModelCode` = ?,`deviceManufacturerName` = ?,`mode` = ?,`imgRecognitionUrl` = ?,`deviceModelImgUrl` = ?,`deviceModelImgUrlWithToken` = ?,`productName` = ?,`sn` = ?,`ipv4` = ?,`ipv6` = ?,`deviceTypeName` = ?,`deviceTypeNumber` = ?,`deviceNo` = ?,`groupId` = ?,`groupName` = ?,`osType` = ?,`osVersion` = ?,`mac` = ?,`creatorId` = ?,`creatorName` = ?,`creatorPhone` = ?,`outDeviceId` = ? WHERE `deviceId` = ?";
      }

      // Binds positions 1 to 28 in the same order as the insert statement, then binds deviceId
      // once more at position 29 for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, BindDevicesEntity value) {
        if (value.storeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.storeId);
        }
        if (value.storeName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.storeName);
        }
        if (value.onlineState == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.onlineState);
        }
        if (value.lastBindTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastBindTime);
        }
        if (value.deviceId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deviceId);
        }
        if (value.deviceName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceName);
        }
        if (value.deviceModelCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deviceModelCode);
        }
        if (value.deviceManufacturerName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.deviceManufacturerName);
        }
        // Same null handling for mode as in the insert; a null mode on the entity clears the
        // stored value to NULL rather than keeping the old number.
        if (value.mode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.mode);
        }
        if (value.imgRecognitionUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.imgRecognitionUrl);
        }
        if (value.deviceModelImgUrl == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.deviceModelImgUrl);
        }
        if (value.deviceModelImgUrlWithToken == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.deviceModelImgUrlWithToken);
        }
        if (value.productName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.productName);
        }
        if (value.sn == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.sn);
        }
        if (value.ipv4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.ipv4);
        }
        if (value.ipv6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ipv6);
        }
        if (value.deviceTypeName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.deviceTypeName);
        }
        if (value.deviceTypeNumber == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.deviceTypeNumber);
        }
        if (value.deviceNo == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.deviceNo);
        }
        if (value.groupId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.groupId);
        }
        if (value.groupName == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.groupName);
        }
        if (value.osType == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.osType);
        }
        if (value.osVersion == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.osVersion);
        }
        if (value.mac == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.mac);
        }
        if (value.creatorId == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.creatorId);
        }
        if (value.creatorName == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.creatorName);
        }
        if (value.creatorPhone == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.creatorPhone);
        }
        if (value.outDeviceId == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.outDeviceId);
        }
        // Position 29 feeds WHERE `deviceId` = ?, so the row touched is the one whose stored
        // deviceId equals the entity's; for example an entity with deviceId "A" and a changed
        // deviceName rewrites row "A" only, with all of its other 27 columns reset to the entity's
        // values too.
        if (value.deviceId == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.deviceId);
        }
      }
    };
    // Holder for the statement that deletes every row; the SQL has no placeholders, so an acquired
    // statement can be executed without any binding.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM `bind_devices_list`";
        return query;
      }
    };
  }

  /**
   * Deletes every row in one transaction; because the write goes through Room's transaction, table
   * observers such as the Flow from getAllFlow learn of the change once it commits.
   */
  @Override
  public void clearAll() {
    // Before any database work, checks that this blocking call is not made on a coroutine context
    // inherited from a suspending Room transaction that this thread is not part of; in that case
    // it throws IllegalStateException instead of running outside that transaction.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if the shared one is already
    // in use; the release in the finally block is what lets later calls reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is dropped here; on an
      // already empty table it simply deletes zero rows and still commits.
      _stmt.executeUpdateDelete();
      // Marks the transaction for commit; if executeUpdateDelete throws, this line is skipped and
      // endTransaction rolls the delete back, leaving every row in place.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on success and on failure, committing or rolling back; the release
      // after it also runs when an exception is thrown, so the shared statement is always handed
      // back.
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  /**
   * Reads every row into a new list in whatever order SQLite returns them, since the query has no
   * ORDER BY; an empty table gives an empty list, never null.
   */
  @Override
  public List<BindDevicesEntity> getAll() {
    // SELECT * returns columns in table order, but the reads below locate each column by name, so
    // the column order in the table does not matter here.
    final String _sql = "SELECT * FROM `bind_devices_list`";
    // Borrows a query object from Room's pool sized for zero bound arguments; releasing it in the
    // finally block returns it so later queries can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; the false flag asks for the cursor itself rather than
    // a copy, and null means no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop, so each row is read by
      // index; getColumnIndexOrThrow throws if a column is missing, which surfaces a schema
      // mismatch before any entity is built.
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineState");
      final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBindTime");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelCode");
      final int _cursorIndexOfDeviceManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturerName");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfImgRecognitionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgRecognitionUrl");
      final int _cursorIndexOfDeviceModelImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrl");
      final int _cursorIndexOfDeviceModelImgUrlWithToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrlWithToken");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfIpv4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv4");
      final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
      final int _cursorIndexOfDeviceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeName");
      final int _cursorIndexOfDeviceTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNumber");
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfOsType = CursorUtil.getColumnIndexOrThrow(_cursor, "osType");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
      final int _cursorIndexOfCreatorPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPhone");
      final int _cursorIndexOfOutDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "outDeviceId");
      // Presizes the list to the row count so appending each row never has to grow the backing
      // array.
      final List<BindDevicesEntity> _result = new ArrayList<BindDevicesEntity>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so each row is
      // visited exactly once and an empty result skips the loop entirely.
      while(_cursor.moveToNext()) {
        final BindDevicesEntity _item;
        _item = new BindDevicesEntity();
        // String columns are read with getString, which returns null for a NULL cell, so the
        // string fields need no separate null check.
        _item.storeId = _cursor.getString(_cursorIndexOfStoreId);
        _item.storeName = _cursor.getString(_cursorIndexOfStoreName);
        _item.onlineState = _cursor.getString(_cursorIndexOfOnlineState);
        _item.lastBindTime = _cursor.getString(_cursorIndexOfLastBindTime);
        _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _item.deviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
        _item.deviceManufacturerName = _cursor.getString(_cursorIndexOfDeviceManufacturerName);
        // Integer columns are checked with isNull first because getInt has no null result; without
        // the check a NULL mode would come back as a number such as 0 and could not be told apart
        // from a stored 0.
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _item.mode = null;
        } else {
          _item.mode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.imgRecognitionUrl = _cursor.getString(_cursorIndexOfImgRecognitionUrl);
        _item.deviceModelImgUrl = _cursor.getString(_cursorIndexOfDeviceModelImgUrl);
        _item.deviceModelImgUrlWithToken = _cursor.getString(_cursorIndexOfDeviceModelImgUrlWithToken);
        _item.productName = _cursor.getString(_cursorIndexOfProductName);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.ipv4 = _cursor.getString(_cursorIndexOfIpv4);
        _item.ipv6 = _cursor.getString(_cursorIndexOfIpv6);
        _item.deviceTypeName = _cursor.getString(_cursorIndexOfDeviceTypeName);
        // Same null-preserving read for deviceTypeNumber: a NULL cell stays null on the entity,
        // and a stored 7 becomes Integer 7.
        if (_cursor.isNull(_cursorIndexOfDeviceTypeNumber)) {
          _item.deviceTypeNumber = null;
        } else {
          _item.deviceTypeNumber = _cursor.getInt(_cursorIndexOfDeviceTypeNumber);
        }
        _item.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.osType = _cursor.getString(_cursorIndexOfOsType);
        _item.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
        _item.mac = _cursor.getString(_cursorIndexOfMac);
        _item.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        _item.creatorName = _cursor.getString(_cursorIndexOfCreatorName);
        _item.creatorPhone = _cursor.getString(_cursorIndexOfCreatorPhone);
        _item.outDeviceId = _cursor.getString(_cursorIndexOfOutDeviceId);
        _result.add(_item);
      }
      // The list is handed back while the finally block still runs, so the cursor is closed after
      // every entity has already been copied out of it.
      return _result;
    } finally {
      // The cursor is closed and the query object returned to the pool even when mapping throws,
      // for example when getColumnIndexOrThrow finds a column missing.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Holds no query of its own: it calls the body defined on the BindDevicesDao interface itself,
   * kept in its DefaultImpls class, passing this instance so that body can call back into the
   * methods implemented here.
   */
  @Override
  public Flow<List<BindDevicesEntity>> getAllDistinctUntilChanged() {
    return BindDevicesDao.DefaultImpls.getAllDistinctUntilChanged(this);
  }

  /**
   * Returns a cold Flow over the whole table: nothing runs until it is collected, then Room runs
   * the query once and again each time bind_devices_list is changed through this database,
   * emitting a fresh list each time.
   */
  @Override
  public Flow<List<BindDevicesEntity>> getAllFlow() {
    final String _sql = "SELECT * FROM `bind_devices_list`";
    // The query object is acquired once here and reused for every emission, so unlike getAll it is
    // not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs each query outside a transaction, and the table-name array tells Room
    // which table's changes should trigger a re-query; a query reading other tables would need
    // their names in this array too.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"bind_devices_list"}, new Callable<List<BindDevicesEntity>>() {
      @Override
      public List<BindDevicesEntity> call() throws Exception {
        // Each emission opens a new cursor with the same query object; the column lookups and row
        // mapping that follow are the same as in getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
          final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineState");
          final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBindTime");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelCode");
          final int _cursorIndexOfDeviceManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturerName");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfImgRecognitionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgRecognitionUrl");
          final int _cursorIndexOfDeviceModelImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrl");
          final int _cursorIndexOfDeviceModelImgUrlWithToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrlWithToken");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfIpv4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv4");
          final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
          final int _cursorIndexOfDeviceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeName");
          final int _cursorIndexOfDeviceTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNumber");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfOsType = CursorUtil.getColumnIndexOrThrow(_cursor, "osType");
          final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPhone");
          final int _cursorIndexOfOutDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "outDeviceId");
          // A new list is built on every re-query, so each emitted list is a separate object from
          // the one emitted before it.
          final List<BindDevicesEntity> _result = new ArrayList<BindDevicesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BindDevicesEntity _item;
            _item = new BindDevicesEntity();
            _item.storeId = _cursor.getString(_cursorIndexOfStoreId);
            _item.storeName = _cursor.getString(_cursorIndexOfStoreName);
            _item.onlineState = _cursor.getString(_cursorIndexOfOnlineState);
            _item.lastBindTime = _cursor.getString(_cursorIndexOfLastBindTime);
            _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.deviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
            _item.deviceManufacturerName = _cursor.getString(_cursorIndexOfDeviceManufacturerName);
            // NULL in mode stays null here as well; reading it with getInt alone would turn it
            // into a number.
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _item.mode = null;
            } else {
              _item.mode = _cursor.getInt(_cursorIndexOfMode);
            }
            _item.imgRecognitionUrl = _cursor.getString(_cursorIndexOfImgRecognitionUrl);
            _item.deviceModelImgUrl = _cursor.getString(_cursorIndexOfDeviceModelImgUrl);
            _item.deviceModelImgUrlWithToken = _cursor.getString(_cursorIndexOfDeviceModelImgUrlWithToken);
            _item.productName = _cursor.getString(_cursorIndexOfProductName);
            _item.sn = _cursor.getString(_cursorIndexOfSn);
            _item.ipv4 = _cursor.getString(_cursorIndexOfIpv4);
            _item.ipv6 = _cursor.getString(_cursorIndexOfIpv6);
            _item.deviceTypeName = _cursor.getString(_cursorIndexOfDeviceTypeName);
            if (_cursor.isNull(_cursorIndexOfDeviceTypeNumber)) {
              _item.deviceTypeNumber = null;
            } else {
              _item.deviceTypeNumber = _cursor.getInt(_cursorIndexOfDeviceTypeNumber);
            }
            _item.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
            _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
            _item.osType = _cursor.getString(_cursorIndexOfOsType);
            _item.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
            _item.mac = _cursor.getString(_cursorIndexOfMac);
            _item.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
            _item.creatorName = _cursor.getString(_cursorIndexOfCreatorName);
            _item.creatorPhone = _cursor.getString(_cursorIndexOfCreatorPhone);
            _item.outDeviceId = _cursor.getString(_cursorIndexOfOutDeviceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each emission; the shared query object stays alive for
          // the next run.
          _cursor.close();
        }
      }

      // Releases the query object when the garbage collector finalizes this Callable, which
      // happens only once nothing still refers to it; releasing inside call would break later
      // emissions, because call runs again after each table change.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one device by deviceId and returns the first matching row or null when none matches;
   * a null id is bound as NULL, and deviceId=NULL is never true in SQL, so a null id always yields
   * null.
   */
  @Override
  public BindDevicesEntity getBindDevicesByDeviceId(final String id) {
    final String _sql = "SELECT * FROM `bind_devices_list` WHERE deviceId=?";
    // The 1 sizes the pooled query for one bound argument; placeholder numbering starts at 1,
    // matching SQLite's numbering of ? parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound with bindNull because bindString does not accept null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same guard as in getAll against running inside an inherited suspending transaction context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineState");
      final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBindTime");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelCode");
      final int _cursorIndexOfDeviceManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturerName");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfImgRecognitionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgRecognitionUrl");
      final int _cursorIndexOfDeviceModelImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrl");
      final int _cursorIndexOfDeviceModelImgUrlWithToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrlWithToken");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfIpv4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv4");
      final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
      final int _cursorIndexOfDeviceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeName");
      final int _cursorIndexOfDeviceTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNumber");
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfOsType = CursorUtil.getColumnIndexOrThrow(_cursor, "osType");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
      final int _cursorIndexOfCreatorPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPhone");
      final int _cursorIndexOfOutDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "outDeviceId");
      final BindDevicesEntity _result;
      // moveToFirst returns false on an empty result, which is the only path to a null return; if
      // several rows match, only the first one SQLite yields is mapped and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new BindDevicesEntity();
        _result.storeId = _cursor.getString(_cursorIndexOfStoreId);
        _result.storeName = _cursor.getString(_cursorIndexOfStoreName);
        _result.onlineState = _cursor.getString(_cursorIndexOfOnlineState);
        _result.lastBindTime = _cursor.getString(_cursorIndexOfLastBindTime);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.deviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
        _result.deviceManufacturerName = _cursor.getString(_cursorIndexOfDeviceManufacturerName);
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _result.mode = null;
        } else {
          _result.mode = _cursor.getInt(_cursorIndexOfMode);
        }
        _result.imgRecognitionUrl = _cursor.getString(_cursorIndexOfImgRecognitionUrl);
        _result.deviceModelImgUrl = _cursor.getString(_cursorIndexOfDeviceModelImgUrl);
        _result.deviceModelImgUrlWithToken = _cursor.getString(_cursorIndexOfDeviceModelImgUrlWithToken);
        _result.productName = _cursor.getString(_cursorIndexOfProductName);
        _result.sn = _cursor.getString(_cursorIndexOfSn);
        _result.ipv4 = _cursor.getString(_cursorIndexOfIpv4);
        _result.ipv6 = _cursor.getString(_cursorIndexOfIpv6);
        _result.deviceTypeName = _cursor.getString(_cursorIndexOfDeviceTypeName);
        if (_cursor.isNull(_cursorIndexOfDeviceTypeNumber)) {
          _result.deviceTypeNumber = null;
        } else {
          _result.deviceTypeNumber = _cursor.getInt(_cursorIndexOfDeviceTypeNumber);
        }
        _result.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.osType = _cursor.getString(_cursorIndexOfOsType);
        _result.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
        _result.mac = _cursor.getString(_cursorIndexOfMac);
        _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        _result.creatorName = _cursor.getString(_cursorIndexOfCreatorName);
        _result.creatorPhone = _cursor.getString(_cursorIndexOfCreatorPhone);
        _result.outDeviceId = _cursor.getString(_cursorIndexOfOutDeviceId);
      } else {
        // No matching row: the method returns null rather than an empty entity, so callers must
        // check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a device by its mode and deviceTypeNumber and returns the first match or null; both
   * arguments are primitive ints, so they never match a row whose mode or deviceTypeNumber is
   * NULL, and mode 2 with typeNumber 5 selects only rows storing exactly 2 and 5.
   */
  @Override
  public BindDevicesEntity getBindDevicesByModeAndTypeNumber(final int mode, final int typeNumber) {
    final String _sql = "SELECT * FROM `bind_devices_list` WHERE mode=? AND deviceTypeNumber=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Ints are widened to long for bindLong; positions 1 and 2 follow the order of mode=? and
    // deviceTypeNumber=? in the SQL, so swapping the bind order would swap the filters.
    _statement.bindLong(_argIndex, mode);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineState");
      final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBindTime");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelCode");
      final int _cursorIndexOfDeviceManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturerName");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfImgRecognitionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgRecognitionUrl");
      final int _cursorIndexOfDeviceModelImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrl");
      final int _cursorIndexOfDeviceModelImgUrlWithToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrlWithToken");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfIpv4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv4");
      final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
      final int _cursorIndexOfDeviceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeName");
      final int _cursorIndexOfDeviceTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNumber");
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfOsType = CursorUtil.getColumnIndexOrThrow(_cursor, "osType");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
      final int _cursorIndexOfCreatorPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPhone");
      final int _cursorIndexOfOutDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "outDeviceId");
      final BindDevicesEntity _result;
      // With no ORDER BY, when several devices share the same mode and type, which one comes back
      // is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new BindDevicesEntity();
        _result.storeId = _cursor.getString(_cursorIndexOfStoreId);
        _result.storeName = _cursor.getString(_cursorIndexOfStoreName);
        _result.onlineState = _cursor.getString(_cursorIndexOfOnlineState);
        _result.lastBindTime = _cursor.getString(_cursorIndexOfLastBindTime);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.deviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
        _result.deviceManufacturerName = _cursor.getString(_cursorIndexOfDeviceManufacturerName);
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _result.mode = null;
        } else {
          _result.mode = _cursor.getInt(_cursorIndexOfMode);
        }
        _result.imgRecognitionUrl = _cursor.getString(_cursorIndexOfImgRecognitionUrl);
        _result.deviceModelImgUrl = _cursor.getString(_cursorIndexOfDeviceModelImgUrl);
        _result.deviceModelImgUrlWithToken = _cursor.getString(_cursorIndexOfDeviceModelImgUrlWithToken);
        _result.productName = _cursor.getString(_cursorIndexOfProductName);
        _result.sn = _cursor.getString(_cursorIndexOfSn);
        _result.ipv4 = _cursor.getString(_cursorIndexOfIpv4);
        _result.ipv6 = _cursor.getString(_cursorIndexOfIpv6);
        _result.deviceTypeName = _cursor.getString(_cursorIndexOfDeviceTypeName);
        if (_cursor.isNull(_cursorIndexOfDeviceTypeNumber)) {
          _result.deviceTypeNumber = null;
        } else {
          _result.deviceTypeNumber = _cursor.getInt(_cursorIndexOfDeviceTypeNumber);
        }
        _result.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.osType = _cursor.getString(_cursorIndexOfOsType);
        _result.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
        _result.mac = _cursor.getString(_cursorIndexOfMac);
        _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        _result.creatorName = _cursor.getString(_cursorIndexOfCreatorName);
        _result.creatorPhone = _cursor.getString(_cursorIndexOfCreatorPhone);
        _result.outDeviceId = _cursor.getString(_cursorIndexOfOutDeviceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one device whose onlineState equals the given string, or null; many rows may share a
   * state, and only the first one SQLite returns is mapped, while a null argument never matches
   * anything.
   */
  @Override
  public BindDevicesEntity getBindDevicesByOnline(final String onlineState) {
    final String _sql = "SELECT * FROM `bind_devices_list` WHERE onlineState=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null state is bound as NULL, so the comparison onlineState=NULL is never true and the
    // method returns null.
    if (onlineState == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineState);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineState");
      final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBindTime");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelCode");
      final int _cursorIndexOfDeviceManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturerName");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfImgRecognitionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgRecognitionUrl");
      final int _cursorIndexOfDeviceModelImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrl");
      final int _cursorIndexOfDeviceModelImgUrlWithToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrlWithToken");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfIpv4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv4");
      final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
      final int _cursorIndexOfDeviceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeName");
      final int _cursorIndexOfDeviceTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNumber");
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfOsType = CursorUtil.getColumnIndexOrThrow(_cursor, "osType");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
      final int _cursorIndexOfCreatorPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPhone");
      final int _cursorIndexOfOutDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "outDeviceId");
      final BindDevicesEntity _result;
      // Only the first matching row is read; for example, if three devices share the requested
      // state, two of them are never visited.
      if(_cursor.moveToFirst()) {
        _result = new BindDevicesEntity();
        _result.storeId = _cursor.getString(_cursorIndexOfStoreId);
        _result.storeName = _cursor.getString(_cursorIndexOfStoreName);
        _result.onlineState = _cursor.getString(_cursorIndexOfOnlineState);
        _result.lastBindTime = _cursor.getString(_cursorIndexOfLastBindTime);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.deviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
        _result.deviceManufacturerName = _cursor.getString(_cursorIndexOfDeviceManufacturerName);
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _result.mode = null;
        } else {
          _result.mode = _cursor.getInt(_cursorIndexOfMode);
        }
        _result.imgRecognitionUrl = _cursor.getString(_cursorIndexOfImgRecognitionUrl);
        _result.deviceModelImgUrl = _cursor.getString(_cursorIndexOfDeviceModelImgUrl);
        _result.deviceModelImgUrlWithToken = _cursor.getString(_cursorIndexOfDeviceModelImgUrlWithToken);
        _result.productName = _cursor.getString(_cursorIndexOfProductName);
        _result.sn = _cursor.getString(_cursorIndexOfSn);
        _result.ipv4 = _cursor.getString(_cursorIndexOfIpv4);
        _result.ipv6 = _cursor.getString(_cursorIndexOfIpv6);
        _result.deviceTypeName = _cursor.getString(_cursorIndexOfDeviceTypeName);
        if (_cursor.isNull(_cursorIndexOfDeviceTypeNumber)) {
          _result.deviceTypeNumber = null;
        } else {
          _result.deviceTypeNumber = _cursor.getInt(_cursorIndexOfDeviceTypeNumber);
        }
        _result.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.osType = _cursor.getString(_cursorIndexOfOsType);
        _result.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
        _result.mac = _cursor.getString(_cursorIndexOfMac);
        _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        _result.creatorName = _cursor.getString(_cursorIndexOfCreatorName);
        _result.creatorPhone = _cursor.getString(_cursorIndexOfCreatorPhone);
        _result.outDeviceId = _cursor.getString(_cursorIndexOfOutDeviceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one device whose storeId equals id, or null; when a store holds several devices only
   * the first row SQLite returns is mapped, and a null id never matches.
   */
  @Override
  public BindDevicesEntity getBindDevicesByShopId(final String id) {
    // The filter column is storeId; the argument is compared to it with plain equality.
    final String _sql = "SELECT * FROM `bind_devices_list` WHERE storeId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineState");
      final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBindTime");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelCode");
      final int _cursorIndexOfDeviceManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturerName");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfImgRecognitionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgRecognitionUrl");
      final int _cursorIndexOfDeviceModelImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrl");
      final int _cursorIndexOfDeviceModelImgUrlWithToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelImgUrlWithToken");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfIpv4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv4");
      final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
      final int _cursorIndexOfDeviceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeName");
      final int _cursorIndexOfDeviceTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNumber");
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfOsType = CursorUtil.getColumnIndexOrThrow(_cursor, "osType");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
      final int _cursorIndexOfCreatorPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPhone");
      final int _cursorIndexOfOutDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "outDeviceId");
      final BindDevicesEntity _result;
      // Same first-row-or-null rule as the other single lookups: an empty result leaves _result
      // null.
      if(_cursor.moveToFirst()) {
        _result = new BindDevicesEntity();
        _result.storeId = _cursor.getString(_cursorIndexOfStoreId);
        _result.storeName = _cursor.getString(_cursorIndexOfStoreName);
        _result.onlineState = _cursor.getString(_cursorIndexOfOnlineState);
        _result.lastBindTime = _cursor.getString(_cursorIndexOfLastBindTime);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.deviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
        _result.deviceManufacturerName = _cursor.getString(_cursorIndexOfDeviceManufacturerName);
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _result.mode = null;
        } else {
          _result.mode = _cursor.getInt(_cursorIndexOfMode);
        }
        _result.imgRecognitionUrl = _cursor.getString(_cursorIndexOfImgRecognitionUrl);
        _result.deviceModelImgUrl = _cursor.getString(_cursorIndexOfDeviceModelImgUrl);
        _result.deviceModelImgUrlWithToken = _cursor.getString(_cursorIndexOfDeviceModelImgUrlWithToken);
        _result.productName = _cursor.getString(_cursorIndexOfProductName);
        _result.sn = _cursor.getString(_cursorIndexOfSn);
        _result.ipv4 = _cursor.getString(_cursorIndexOfIpv4);
        _result.ipv6 = _cursor.getString(_cursorIndexOfIpv6);
        _result.deviceTypeName = _cursor.getString(_cursorIndexOfDeviceTypeName);
        if (_cursor.isNull(_cursorIndexOfDeviceTypeNumber)) {
          _result.deviceTypeNumber = null;
        } else {
          _result.deviceTypeNumber = _cursor.getInt(_cursorIndexOfDeviceTypeNumber);
        }
        _result.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.osType = _cursor.getString(_cursorIndexOfOsType);
        _result.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
        _result.mac = _cursor.getString(_cursorIndexOfMac);
        _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        _result.creatorName = _cursor.getString(_cursorIndexOfCreatorName);
        _result.creatorPhone = _cursor.getString(_cursorIndexOfCreatorPhone);
        _result.outDeviceId = _cursor.getString(_cursorIndexOfOutDeviceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts every entity in the list inside one transaction; the insertion adapter runs its INSERT
   * OR REPLACE once per entity, reusing the compiled statement, and if any insert throws, none of
   * the rows are kept. An empty list commits a transaction with no writes.
   */
  @Override
  public void insert(final List<? extends BindDevicesEntity> list) {
    __db.assertNotSuspendingTransaction();
    // Opening the transaction here groups all per-row inserts so they commit together and
    // observers see one change.
    __db.beginTransaction();
    try {
      // Entities are written in list order; when two entries share a key, the later one replaces
      // the earlier, so the last occurrence in the list is what remains stored.
      __insertionAdapterOfBindDevicesEntity.insert(list);
      // Reached only when every insert returned normally; an exception skips it, and
      // endTransaction then rolls back all rows written so far.
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose deviceId equals the given entity's deviceId inside a transaction; the
   * parameter named mode is a whole entity, not the mode column, and if no row matches nothing
   * changes and no error is raised.
   */
  @Override
  public void update(final BindDevicesEntity mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and executes the UPDATE; it returns the count of changed rows,
      // which is dropped here, so callers cannot tell a miss from a hit.
      __updateAdapterOfBindDevicesEntity.handle(mode);
      __db.setTransactionSuccessful();
    } finally {
      // A constraint failure thrown by the UPDATE skips the commit, so endTransaction rolls it
      // back.
      __db.endTransaction();
    }
  }

  /**
   * Applies the same update to each entity in order within one transaction; a constraint failure
   * on any entity aborts and rolls back the whole batch, while entities whose deviceId matches no
   * row are passed over without error.
   */
  @Override
  public void updateList(final List<? extends BindDevicesEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple reuses one compiled statement, rebinding it for each entity and summing the
      // affected-row counts, which are not returned to the caller.
      __updateAdapterOfBindDevicesEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the batch transaction on every path, committing all updates together or none of them.
      __db.endTransaction();
    }
  }
}
