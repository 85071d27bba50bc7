package com.ralrolia.saas.pos.base.settings.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Opens the settings database and hands out its DAOs. createDao(XxxDAO.class) builds
 * dao.impl.XxxDAOImpl, a PosBaseDao whose entity table is created, from the @Table and @Column
 * of the entity and its superclasses, the first time a DAO of it is made.
 */
@Component
public class PosBaseDaoFactory {

    public static final String DATABASE_NAME = "pos_base_settings.db";

    private static final int DATABASE_VERSION = 1;

    private final SQLiteDatabase database;

    public PosBaseDaoFactory(Context context) {
        this.database = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public <T> T createDao(Class<T> daoClass) {
        String implName = daoClass.getPackage().getName() + ".impl." + daoClass.getSimpleName() + "Impl";
        try {
            return daoClass.cast(Class.forName(implName).getConstructor(PosBaseDaoFactory.class).newInstance(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no DAO implementation " + implName, e);
        }
    }

    /**
     * Creates the entity's table if it is missing. The id column is its primary key, a rowid
     * (INTEGER PRIMARY KEY) where the id is a Long.
     */
    public void createTable(Class<?> entityClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(entityClass)).append(" (");
        for (Field field : columns(entityClass)) {
            Column column = field.getAnnotation(Column.class);
            sql.append(column.columnName()).append(' ');
            boolean id = "id".equals(column.columnName());
            if (id && field.getType() == Long.class) {
                sql.append("INTEGER");
            } else {
                sql.append(column.columnType()).append('(').append(column.columnLength()).append(')');
            }
            if (id) {
                sql.append(" PRIMARY KEY");
            } else if (!column.defaultValue().isEmpty()) {
                sql.append(" DEFAULT '").append(column.defaultValue().replace("'", "''")).append('\'');
            }
            sql.append(", ");
        }
        sql.setLength(sql.length() - 2);
        database.execSQL(sql.append(')').toString());
    }

    public static String tableName(Class<?> entityClass) {
        return entityClass.getAnnotation(Table.class).name();
    }

    /**
     * The @Column fields of the class and its superclasses, the superclasses' first.
     */
    public static List<Field> columns(Class<?> entityClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = entityClass; type != null && type != Object.class; type = type.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    own.add(field);
                }
            }
            fields.addAll(0, own);
        }
        return fields;
    }
}
