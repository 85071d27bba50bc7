package com.ralrolia.saas.pos.base.settings.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralrolia.saas.pos.common.util.DateUtil;
import com.ralrolia.saas.sqlite.common.base.ann.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The shared base of the settings DAOs over one entity table. SQL handed in runs as it is given;
 * SQL written here binds its values. Rows map onto an entity by its @Column names, for the
 * columns that the result holds.
 */
public class PosBaseDao<T> {

    protected final SQLiteDatabase database;

    protected final Class<T> entityClass;

    protected final String tableName;

    public PosBaseDao(PosBaseDaoFactory factory, Class<T> entityClass) {
        this.database = factory.getDatabase();
        this.entityClass = entityClass;
        this.tableName = PosBaseDaoFactory.tableName(entityClass);
        factory.createTable(entityClass);
    }

    public int execute(String sql) {
        return run(sql);
    }

    public List<T> queryList(String sql) {
        return rows(entityClass, sql);
    }

    public List<T> queryBySql(String sql) {
        return queryList(sql);
    }

    /**
     * Runs the statement and returns the number of rows it changed.
     */
    public int batchExecute(String sql) {
        return execute(sql);
    }

    /**
     * The first row, or null.
     */
    public T query(String sql) {
        List<T> rows = queryList(sql);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The first column of the first row, or null without rows.
     */
    public Integer queryInteger(String sql) {
        List<Long> values = queryLongList(sql);
        return values.isEmpty() || values.get(0) == null ? null : values.get(0).intValue();
    }

    /**
     * The first column of each row.
     */
    public List<String> queryListString(String sql) {
        return column(sql);
    }

    public List<Long> queryLongList(String sql) {
        return longs(column(sql));
    }

    /**
     * Runs a write with its values bound and returns the number of rows it changed.
     */
    protected int run(String sql, Object... args) {
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    statement.bindNull(i + 1);
                } else {
                    statement.bindString(i + 1, String.valueOf(args[i]));
                }
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * The first column of each row, as text.
     */
    protected List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        }
        return values;
    }

    protected static List<Long> longs(List<String> values) {
        List<Long> longs = new ArrayList<>(values.size());
        for (String value : values) {
            longs.add(value == null ? null : Long.valueOf(value));
        }
        return longs;
    }

    /**
     * The rows of this table that match the condition, for example select("key = ?", "1").
     */
    protected List<T> select(String where, String... args) {
        return rows(entityClass, "SELECT * FROM " + tableName + " WHERE " + where, args);
    }

    /**
     * The first row of this table that matches the condition, or null.
     */
    protected T selectFirst(String where, String... args) {
        List<T> rows = select(where, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Inserts the entity's non-null columns and returns the number of rows inserted.
     */
    public int insert(T entity) {
        return database.insert(tableName, null, values(entity)) == -1 ? 0 : 1;
    }

    /**
     * Writes the entity's non-null columns to the row with its id; returns the rows changed.
     */
    public int updateById(T entity) {
        ContentValues values = values(entity);
        Object id = values.get("id");
        values.remove("id");
        return database.update(tableName, values, "id = ?", new String[]{String.valueOf(id)});
    }

    protected <E> List<E> rows(Class<E> type, String sql, String... args) {
        List<E> rows = new ArrayList<>();
        List<Field> fields = PosBaseDaoFactory.columns(type);
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                E row = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).columnName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(row, read(cursor, index, field.getType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot map a row onto " + type.getName(), e);
        }
        return rows;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == Integer.class || type == int.class) {
            return cursor.getInt(index);
        } else if (type == Long.class || type == long.class) {
            return cursor.getLong(index);
        } else if (type == Date.class) {
            // Dates are stored as epoch milliseconds or as yyyy-MM-dd HH:mm:ss text.
            if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) {
                return new Date(cursor.getLong(index));
            }
            return DateUtil.parseDate(cursor.getString(index), DateUtil.WEB_DATE_FORMAT);
        }
        return cursor.getString(index);
    }

    private ContentValues values(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : PosBaseDaoFactory.columns(entityClass)) {
                Object value = field.get(entity);
                String column = field.getAnnotation(Column.class).columnName();
                if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else if (value != null) {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
