/*
 * Persists sync bookkeeping in a local SQLite database with four tables: received message ids,
 * message exceptions, message info and subscription relations. Every public method is synchronized
 * on the store, opens the database through the shared helper, runs one statement or query, and
 * closes it again, so no connection is held between calls. Failures are caught and logged, and
 * callers then see a default result: false, null, an empty or partial list, or no change.
 * Timestamps are epoch milliseconds, which deleteTimeoutMessageData compares against create_time
 * to prune old rows.
 */
package com.ralrolia.saas.pos.sync.server.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralrolia.saas.pos.sync.server.store.entity.MsgExceptionEntity;
import com.ralrolia.saas.pos.sync.server.store.entity.MsgInfoEntity;
import com.ralrolia.saas.pos.sync.server.store.entity.MsgReceivedEntity;
import com.ralrolia.saas.pos.sync.server.store.entity.SubscribeRelateEntity;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储实现类
 */
public class StoreImpl implements IStore {

    /**
     * Creates the schema on first open; since the version is fixed at 1, onUpgrade only runs if
     * DATABASE_VERSION is raised.
     */
    public static class DbOpenHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "sync_message.db";
        private static final int DATABASE_VERSION = 1;

        public DbOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            SyncLog.i(TAG, "OpenHelper onCreate()");
            // All four statements share one try, so if one fails the tables after it are not
            // created and the failure only shows in the log.
            try {
                db.execSQL(MsgReceivedEntity.getCreateTableSql());
                db.execSQL(MsgExceptionEntity.getCreateTableSql());
                db.execSQL(MsgInfoEntity.getCreateTableSql());
                db.execSQL(SubscribeRelateEntity.getCreateTableSql());
            } catch (Exception e) {
                SyncLog.i(TAG, "OpenHelper->onCreate() Exception:" + e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            SyncLog.i(TAG, "OpenHelper onUpgrade() oldVersion:" + oldVersion + " newVersion:" + newVersion);
            try {
                //upgrade里面直接删除旧表并且创建新表
                db.execSQL("DROP TABLE IF EXISTS msg_received");
                db.execSQL("DROP TABLE IF EXISTS msg_exception");
                db.execSQL("DROP TABLE IF EXISTS msg_info");
                db.execSQL("DROP TABLE IF EXISTS subscribe_relate");
                // Recreating through onCreate means an upgrade discards all stored messages,
                // exceptions and subscriptions.
                onCreate(db);
            } catch (Exception e) {
                SyncLog.i(TAG, "OpenHelper->onUpgrade() Exception:" + e);
            }
        }

    }

    /**
     * Non-final static, also used by the nested helper's log calls.
     */
    private static String TAG = "sync-" + StoreImpl.class.getSimpleName();

    private DbOpenHelper mOpenHelper;

    public StoreImpl(Context context) {
        // Uses the application context so the helper, which lives as long as the store, does not
        // keep a shorter-lived context alive.
        mOpenHelper = new DbOpenHelper(context.getApplicationContext());
    }

    @Override
    public synchronized void deleteMessageAllInfoById(String msgId) {
      SyncLog.i(TAG, "deleteMessageAllInfoById() MsgId:" + msgId);
      try {
        // The same value is matched against msg_exception's _id column and msg_info's msg_id
        // column. Each helper call takes the store lock again (Java monitors are reentrant), opens
        // and closes the database on its own and swallows its own errors, so one failing delete
        // does not stop the other.
        deleteMessageExceptionById(msgId);
        deleteMessageInfoById(msgId);
      } catch (Exception e) {
        SyncLog.i(TAG, "deleteMessageAllInfoById() Exception:" + e);
      }
    }

    @Override
    public synchronized void deleteMessageExceptionById(String id) {
      SyncLog.i(TAG, "deleteMessageException() Id:" + id);
      try {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Matches the row key _id, not the msg_id column.
        db.delete("msg_exception", "_id=?", new String[]{id});
        db.close();
      } catch (Exception e) {
        SyncLog.i(TAG, "deleteMessageException() Exception:" + e);
      }
    }

    @Override
    public synchronized void deleteMessageInfoById(String msgId) {
      SyncLog.i(TAG, "deleteMessageInfo() MsgId:" + msgId);
      try {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Removes every info row with this msg_id, not just one.
        db.delete("msg_info", "msg_id=?", new String[]{msgId});
        db.close();
      } catch (Exception e) {
        SyncLog.i(TAG, "deleteMessageInfo() Exception:" + e);
      }
    }

  @Override
  public synchronized void deleteSubscribeRelate(
      SubscribeRelateEntity subscribeRelateEntity) {
    // The entity must be non-null, since it is dereferenced here, outside the try.
    SyncLog.i(TAG, "deleteSubscribeRelate() subscribeRelateEntity:"
        + subscribeRelateEntity.toString());
    try {
      SQLiteDatabase db = mOpenHelper.getWritableDatabase();
      // A row matches only when type, busi and package name are all equal; createTime plays no
      // part, so every duplicate of that triple is removed together.
      db.delete("subscribe_relate", "msg_type=? AND msg_busi=? AND package_name=?",
              new String[]{subscribeRelateEntity.type, subscribeRelateEntity.busi,
                      subscribeRelateEntity.packageName});
      db.close();
    } catch (Exception e) {
      Log.e(TAG, "deleteSubscribeRelate() Exception:", e);
    }
  }

    @Override
    public synchronized void deleteTimeoutMessageData(int messageKeepTime) {
      // messageKeepTime is read as minutes: with 10, the cutoff is now minus 600000 ms, ten
      // minutes back.
      long timeout = System.currentTimeMillis() - messageKeepTime * 60 * 1000;
      // Received ids are kept thirty times longer than message data: with 10 this is now minus
      // 18000000 ms, five hours back, so duplicate detection through isReceivedMessage outlives
      // the stored info.
      long idTimeout = System.currentTimeMillis() - messageKeepTime * 60 * 1000 * 30;
      try {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Cutoffs are bound as text arguments; rows created strictly before the cutoff are
        // removed.
        db.delete("msg_info", "create_time<?", new String[]{timeout + ""});
        db.delete("msg_exception", "create_time<?", new String[]{timeout + ""});
        db.delete("msg_received", "create_time<?", new String[]{idTimeout + ""});
        db.close();
      } catch (Exception e) {
        SyncLog.i(TAG, "deleteTimeoutMessageData() Exception:" + e);
      }
    }

    @Override
    public synchronized boolean isExistsMessageInfo(String msgId) {
      boolean isExists = false;
      try {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cursor = db.query("msg_info", new String[]{"msg_id"},
            "msg_id=?", new String[]{msgId}, null, null, null);
        // Any matching row counts; if the query fails the method returns false, the same as not
        // found.
        if (cursor.getCount() > 0) {
          isExists = true;
        }
        cursor.close();
        db.close();
      } catch (Exception e) {
        SyncLog.i(TAG, "isExistsMessageInfo() Exception:" + e);
      }
      return isExists;
    }

    /**
     * Reads msg_received, which saveMessageId fills; this is only a lookup, so callers must save
     * the id separately.
     */
    @Override
    public synchronized boolean isReceivedMessage(String msgId) {
      boolean isReceived = false;
      try {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cursor = db.query("msg_received", new String[]{"msg_id"},
            "msg_id=?", new String[]{msgId}, null, null, null);
        if (cursor.getCount() > 0) {
          isReceived = true;
        }
        cursor.close();
        db.close();
      } catch (Exception e) {
        SyncLog.i(TAG, "isReceivedMessage() Exception:" + e);
      }
      return isReceived;
    }

    @Override
    public synchronized List<SubscribeRelateEntity> queryAllSubscribeRelates() {
      List<SubscribeRelateEntity> list = new ArrayList<>();
      try {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cursor = db.query("subscribe_relate", null, null, null, null, null, null);
        // An empty table yields an empty list; if reading fails partway, the rows built so far are
        // still returned.
        if (cursor != null && cursor.getCount() > 0) {
          while (cursor.moveToNext()) {
            SubscribeRelateEntity entity = new SubscribeRelateEntity();
            entity.type = cursor.getString(cursor.getColumnIndex("msg_type"));
            entity.busi = cursor.getString(cursor.getColumnIndex("msg_busi"));
            entity.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
            entity.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            list.add(entity);
          }
        }
        cursor.close();
        db.close();
      } catch (Exception e) {
        Log.e(TAG, "queryAllSubscribeRelates() Exception:", e);
      }
      return list;
    }

    @Override
    public synchronized List<MsgExceptionEntity> queryMessageExceptions() {
      // Returns every exception row, unfiltered and unsorted; callers get an empty list when there
      // are none or the query fails before the first row.
      List<MsgExceptionEntity> list = new ArrayList<>();
      try {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // Columns are requested explicitly and each is then looked up by name, so the array order
        // has no effect on the mapping.
        String[] columns = new String[]{
            "_id",
            "msg_id",
            "msg_type",
            "msg_busi",
            "package_name",
            "create_time",
            "update_time"
        };
        Cursor cursor = db.query("msg_exception", columns, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
          while (cursor.moveToNext()) {
            MsgExceptionEntity msgExceptionEntity = new MsgExceptionEntity();
            msgExceptionEntity.id = cursor.getString(cursor.getColumnIndex("_id"));
            msgExceptionEntity.msgId = cursor.getString(cursor.getColumnIndex("msg_id"));
            msgExceptionEntity.type = cursor.getString(cursor.getColumnIndex("msg_type"));
            msgExceptionEntity.busi = cursor.getString(cursor.getColumnIndex("msg_busi"));
            msgExceptionEntity.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
            msgExceptionEntity.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            msgExceptionEntity.updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
            list.add(msgExceptionEntity);
          }
        }
        cursor.close();
        db.close();
      } catch (Exception e) {
        SyncLog.i(TAG, "queryMessageExceptions() Exception:" + e);
      }
      return list;
    }

  @Override
  public synchronized MsgInfoEntity queryMsgInfo(String msgId) {
    MsgInfoEntity entity = null;
    try {
      SQLiteDatabase db = mOpenHelper.getReadableDatabase();
      String[] columns = new String[] {
          "msg_id",
          "channel",
          "sub_topic",
          "ext_info",
          "create_time",
      };
      String selection = "msg_id=?";
      String[] selectionArs = new String[] { msgId };
      Cursor cursor = db.query(
          "msg_info", columns, selection, selectionArs, null, null, null);
      if (cursor != null && cursor.getCount() > 0) {
        // Only the first row is mapped when several share the msg_id; the result stays null when
        // nothing matches or the query fails, so callers must check for null.
        if (cursor.moveToFirst()) {
          entity = new MsgInfoEntity();
          entity.msgId = cursor.getString(cursor.getColumnIndex("msg_id"));
          entity.channel = cursor.getInt(cursor.getColumnIndex("channel"));
          entity.subTopic = cursor.getString(cursor.getColumnIndex("sub_topic"));
          entity.extInfo = cursor.getString(cursor.getColumnIndex("ext_info"));
          entity.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
        }
      }
      cursor.close();
      db.close();
    } catch (Exception e) {
      SyncLog.i(TAG, "queryMsgInfo() Exception:" + e);
    }
    return entity;
  }

  @Override
    public synchronized void saveMessageException(MsgExceptionEntity msgExceptionEntity) {
      SyncLog.i(TAG, "saveMessageException() MsgId:" + msgExceptionEntity.msgId);
      ContentValues values = new ContentValues();
      // The caller supplies _id; this is the key deleteMessageExceptionById matches.
      values.put("_id", msgExceptionEntity.id);
      values.put("msg_id", msgExceptionEntity.msgId);
      values.put("msg_type", msgExceptionEntity.type);
      values.put("msg_busi", msgExceptionEntity.busi);
      values.put("package_name", msgExceptionEntity.packageName);
      values.put("create_time", Long.valueOf(msgExceptionEntity.createTime));
      values.put("update_time", Long.valueOf(msgExceptionEntity.updateTime));
      try {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // insert reports failure by returning -1 rather than throwing, and the result is not
        // checked, so a rejected row is not reported through SyncLog.
        db.insert("msg_exception", null, values);
        db.close();
      } catch (Exception e) {
        SyncLog.i(TAG, "saveMessageException() Exception:" + e);
      }
    }

    @Override
    public synchronized void saveMessageId(String msgId) {
      try {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        // Stamped with the current time rather than a caller value, and the longer received-id
        // cutoff in deleteTimeoutMessageData is compared against it.
        values.put("create_time", Long.valueOf(System.currentTimeMillis()));
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.insert("msg_received", null, values);
        db.close();
      } catch (Exception e) {
        SyncLog.i(TAG, "saveMessageId() Exception:" + e);
      }
    }

    @Override
    public synchronized void saveMessageInfo(MsgInfoEntity msgInfoEntity) {
        SyncLog.i(TAG, "saveMessageInfo() MsgId:" + msgInfoEntity.msgId);
        ContentValues values = new ContentValues();
        values.put("msg_id", msgInfoEntity.msgId);
        values.put("channel", Integer.valueOf(msgInfoEntity.channel));
        values.put("sub_topic", msgInfoEntity.subTopic);
        values.put("ext_info", msgInfoEntity.extInfo);
        // Taken from the entity, so the caller's createTime decides when deleteTimeoutMessageData
        // prunes this row; a value of 0 would make it eligible at the next pruning.
        values.put("create_time", Long.valueOf(msgInfoEntity.createTime));
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.insert("msg_info", null, values);
            db.close();
        } catch (Exception e) {
            SyncLog.i(TAG, "saveMessageInfo() Exception:" + e);
        }
    }

  @Override
  public synchronized void saveSubscribeRelateEntity(
          SubscribeRelateEntity subscribeRelateEntity) {
    SyncLog.i(TAG, "saveSubscribeRelateEntity() subscribeRelateEntity:" + subscribeRelateEntity.toString());
    ContentValues values = new ContentValues();
    // Nothing here checks for an existing identical relation, so duplicates are refused only if
    // the table schema forbids them.
    values.put("msg_type", subscribeRelateEntity.type);
    values.put("msg_busi", subscribeRelateEntity.busi);
    values.put("package_name", subscribeRelateEntity.packageName);
    values.put("create_time", Long.valueOf(subscribeRelateEntity.createTime));
    try {
      SQLiteDatabase db = mOpenHelper.getWritableDatabase();
      db.insert("subscribe_relate", null, values);
      db.close();
    } catch (Exception e) {
      SyncLog.i(TAG, "saveSubscribeRelateEntity() Exception:" + e);
    }
  }
}
