/*
 * Stand-in for the AppMonitor SDK (not served): reads a registered monitor point back from the
 * SDK's SQLite database (appmonitor.db of the running application), from the table that
 * RegisterTempRecord's @TableName names, into the fields that carry @Column. No database or no
 * such table or row reads as null.
 */
package com.alibaba.appmonitor.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.alibaba.analytics.core.db.annotation.Column;
import com.alibaba.analytics.core.db.annotation.TableName;

import java.io.File;
import java.lang.reflect.Field;

import monitor.RegisterTempRecord;

public class RecordDao {
    public static final String DB_NAME = "appmonitor.db";
    private static final RecordDao INSTANCE = new RecordDao();

    public static RecordDao getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public RegisterTempRecord queryRecord(String module, String monitorPoint) {
        File file = application().getDatabasePath(DB_NAME);
        if (!file.exists()) {
            return null;
        }
        String table = RegisterTempRecord.class.getAnnotation(TableName.class).value();
        String where = column("module") + " = ? AND " + column("monitorPoint") + " = ?";
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query(table, null, where, new String[]{module, monitorPoint}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            RegisterTempRecord record = new RegisterTempRecord();
            for (Field field : RegisterTempRecord.class.getFields()) {
                Column column = field.getAnnotation(Column.class);
                int index = column == null ? -1 : cursor.getColumnIndex(column.value());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                if (field.getType() == boolean.class) {
                    field.setBoolean(record, cursor.getInt(index) != 0);
                } else {
                    field.set(record, cursor.getString(index));
                }
            }
            return record;
        } catch (SQLiteException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String column(String fieldName) {
        try {
            return RegisterTempRecord.class.getField(fieldName).getAnnotation(Column.class).value();
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK is given no context by these callers, so it takes the running application's. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
