/*
 * Maps plain beans to SQLite by reflection. getFields picks a class's stored fields, createTable
 * builds a matching table named after the class with an _id autoincrement key, save inserts one
 * row, and getAll reads every row back into new instances. Each public call opens a fresh helper
 * on lite.db, creates the table if it is missing, and closes the helper in a finally block, so no
 * connection stays open between calls. CREATE TABLE IF NOT EXISTS leaves an existing table as it
 * is.
 */
package com.valdelix.gpspro.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdelix.baselibrary.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores beans in SQLite, one table per class (named after the class), one column per instance
 * field. Fields may be long, int, float, double or String.
 */
public class LiteDao {
    private static final String DB_NAME = "lite.db";

    /**
     * Every stored bean of the class, oldest first (in the order they were saved).
     */
    public static <T> List<T> getAll(Class<T> cls) {
        List<Field> fields = getFields(cls);
        List<T> list = new ArrayList<>();
        SQLiteOpenHelper helper = openHelper();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            createTable(db, cls, fields);
            // _id autoincrements on insert, so ascending _id is save order.
            Cursor cursor = db.query(cls.getSimpleName(), null, null, null, null, null, "_id ASC");
            try {
                while (cursor.moveToNext()) {
                    // The class needs an accessible no-argument constructor; a failure here is a
                    // ReflectiveOperationException, rethrown below as a RuntimeException.
                    T bean = cls.getDeclaredConstructor().newInstance();
                    for (Field field : fields) {
                        // Columns are found by name, so field order does not matter; a field with
                        // no column throws IllegalArgumentException.
                        readField(cursor, cursor.getColumnIndexOrThrow(field.getName()), field, bean);
                    }
                    list.add(bean);
                }
            } finally {
                cursor.close();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            helper.close();
        }
        return list;
    }

    public static void save(Object bean) {
        List<Field> fields = getFields(bean.getClass());
        SQLiteOpenHelper helper = openHelper();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            createTable(db, bean.getClass(), fields);
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                // Primitive fields come back boxed, which is what the instanceof chain tests.
                Object value = field.get(bean);
                if (value instanceof Long) {
                    values.put(field.getName(), (Long) value);
                } else if (value instanceof Integer) {
                    values.put(field.getName(), (Integer) value);
                } else if (value instanceof Float) {
                    values.put(field.getName(), (Float) value);
                } else if (value instanceof Double) {
                    values.put(field.getName(), (Double) value);
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
            db.insert(bean.getClass().getSimpleName(), null, values);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            helper.close();
        }
    }

    /**
     * A new helper each time, so the database always belongs to the current application.
     */
    private static SQLiteOpenHelper openHelper() {
        // Version 1 with empty callbacks; tables come from createTable on each call instead.
        return new SQLiteOpenHelper(BaseApplication.getInstance(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Class and field names are used unquoted as table and column names, so they must be valid SQL
     * identifiers.
     */
    private static void createTable(SQLiteDatabase db, Class<?> cls, List<Field> fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(cls.getSimpleName())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
    }

    /**
     * Any type other than long, int, float or double maps to TEXT.
     */
    private static String columnType(Class<?> type) {
        if (type == long.class || type == int.class) {
            return "INTEGER";
        } else if (type == float.class || type == double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * On a NULL cell, getLong, getInt, getFloat and getDouble give 0 in SQLite, and getString
     * gives null.
     */
    private static void readField(Cursor cursor, int index, Field field, Object bean) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == long.class) {
            field.setLong(bean, cursor.getLong(index));
        } else if (type == int.class) {
            field.setInt(bean, cursor.getInt(index));
        } else if (type == float.class) {
            field.setFloat(bean, cursor.getFloat(index));
        } else if (type == double.class) {
            field.setDouble(bean, cursor.getDouble(index));
        } else {
            field.set(bean, cursor.getString(index));
        }
    }

    /**
     * The instance fields of the class, made accessible.
     */
    private static List<Field> getFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Static, transient and synthetic fields are skipped, so transient values are not
            // stored and keep their constructor defaults after getAll.
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
