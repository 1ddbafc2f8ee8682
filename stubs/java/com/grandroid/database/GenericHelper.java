// Stand-in for the Grandroid database library (com.grandroid.database): a small reflection ORM that
// keeps objects of one class in a table named after the class, one column per field.
package com.grandroid.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Where clauses are appended to the statement as given (e.g. "where needSync=1 limit 1"). Failures
 * are logged and reported as null, false or 0. Field types: String (TEXT) and boolean, int,
 * Integer (INTEGER, booleans as 0/1), the ones the stored classes use.
 */
public class GenericHelper<T extends Identifiable> {
    private static final String TAG = "GenericHelper";

    private final RawFaceData fd;
    private final Class<? extends T> type;
    private final String table;
    // Non-static, non-transient fields of the class and its superclasses, _id included.
    private final List<Field> fields = new ArrayList<>();

    public GenericHelper(RawFaceData fd, Class<? extends T> type) {
        this.fd = fd;
        this.type = type;
        this.table = type.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) continue;
                f.setAccessible(true);
                fields.add(f);
                if (!f.getName().equals("_id")) {
                    sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
                }
            }
        }
        fd.getWritableDatabase().execSQL(sql.append(")").toString());
    }

    public List<T> select(String where) {
        return query("SELECT * FROM " + table + " " + where, null, Integer.MAX_VALUE);
    }

    public T selectSingle(String where) {
        List<T> rows = query("SELECT * FROM " + table + " " + where, null, 1);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public T selectSingle(int _id) {
        List<T> rows = query("SELECT * FROM " + table + " WHERE _id=?", new String[]{String.valueOf(_id)}, 1);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public int selectCount(String where) {
        Cursor c = null;
        try {
            c = fd.getWritableDatabase().rawQuery("SELECT COUNT(*) FROM " + table + " " + where, null);
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (SQLException e) {
            Log.e(TAG, "selectCount " + where, e);
            return 0;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Adds a row (the database picks the _id, whatever the object holds) and sets the new _id on
     * the object.
     */
    public boolean insert(T obj) {
        try {
            long id = fd.getWritableDatabase().insertOrThrow(table, null, values(obj));
            obj.set_id((int) id);
            return true;
        } catch (SQLException | IllegalAccessException e) {
            Log.e(TAG, "insert", e);
            return false;
        }
    }

    /**
     * Writes every field into the row with the object's _id; false when no such row exists.
     */
    public boolean update(T obj) {
        try {
            return fd.getWritableDatabase().update(table, values(obj), "_id=?",
                    new String[]{String.valueOf(obj.get_id())}) > 0;
        } catch (SQLException | IllegalAccessException e) {
            Log.e(TAG, "update", e);
            return false;
        }
    }

    public boolean delete(String where) {
        SQLiteStatement statement = null;
        try {
            statement = fd.getWritableDatabase().compileStatement("DELETE FROM " + table + " " + where);
            return statement.executeUpdateDelete() > 0;
        } catch (SQLException e) {
            Log.e(TAG, "delete " + where, e);
            return false;
        } finally {
            if (statement != null) statement.close();
        }
    }

    public boolean delete(int _id) {
        try {
            return fd.getWritableDatabase().delete(table, "_id=?", new String[]{String.valueOf(_id)}) > 0;
        } catch (SQLException e) {
            Log.e(TAG, "delete " + _id, e);
            return false;
        }
    }

    private List<T> query(String sql, String[] args, int max) {
        Cursor c = null;
        try {
            c = fd.getWritableDatabase().rawQuery(sql, args);
            ArrayList<T> rows = new ArrayList<>();
            while (rows.size() < max && c.moveToNext()) {
                rows.add(read(c));
            }
            return rows;
        } catch (SQLException | ReflectiveOperationException e) {
            Log.e(TAG, "select " + sql, e);
            return null;
        } finally {
            if (c != null) c.close();
        }
    }

    private T read(Cursor c) throws ReflectiveOperationException {
        T obj = type.getDeclaredConstructor().newInstance();
        for (Field f : fields) {
            int i = c.getColumnIndexOrThrow(f.getName());
            Class<?> t = f.getType();
            if (c.isNull(i)) {
                if (!t.isPrimitive()) f.set(obj, null);
            } else if (t == String.class) {
                f.set(obj, c.getString(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(obj, c.getInt(i) != 0);
            } else {
                f.set(obj, c.getInt(i));
            }
        }
        return obj;
    }

    private ContentValues values(T obj) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : fields) {
            String name = f.getName();
            Object v = f.get(obj);
            if (name.equals("_id")) continue;
            if (v == null) {
                cv.putNull(name);
            } else if (v instanceof String) {
                cv.put(name, (String) v);
            } else if (v instanceof Boolean) {
                cv.put(name, (Boolean) v ? 1 : 0);
            } else {
                cv.put(name, (Integer) v);
            }
        }
        return cv;
    }
}
