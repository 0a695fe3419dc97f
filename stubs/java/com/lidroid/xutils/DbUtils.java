// Stand-in for xUtils 2's DbUtils: stores objects of entity classes in an Android SQLite database.
// A class's table (its @Table name, else its simple name) holds its @Id and @Column fields, with
// @NotNull, @Unique and @NoAutoIncrement honoured; it is created on first use. Values are bound as
// parameters. Errors surface as android.database.SQLException.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {
    private static final Map<Class<?>, List<Col>> COLUMNS = new ConcurrentHashMap<>();
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = ConcurrentHashMap.newKeySet();

    /** One mapped field; id marks the @Id field, auto an id that SQLite generates. */
    private static final class Col {
        final Field field;
        final String name;
        final boolean id;
        final boolean auto;

        Col(Field field, String name, boolean id, boolean auto) {
            this.field = field;
            this.name = name;
            this.id = id;
            this.auto = auto;
        }
    }

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the database file dbName in the app's private storage. */
    public static DbUtils create(Context context, String dbName) {
        // Each call here opens a fresh DbUtils on the database. xUtils instead hands back one
        // shared instance per database name.
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public static String getTableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        // Without @Table this stub uses the simple class name. xUtils uses the full class name
        // with each dot turned into an underscore.
        return table != null ? table.name() : entityType.getSimpleName();
    }

    public void createTableIfNotExist(Class<?> entityType) {
        if (tables.contains(entityType)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(WhereBuilder.quote(getTableName(entityType))).append(" (");
        for (Col c : columns(entityType)) {
            sql.append(WhereBuilder.quote(c.name)).append(' ').append(sqlType(c.field.getType()))
                    .append(c.id ? " PRIMARY KEY" : "").append(c.auto ? " AUTOINCREMENT" : "")
                    .append(c.field.isAnnotationPresent(NotNull.class) ? " NOT NULL" : "")
                    .append(c.field.isAnnotationPresent(Unique.class) ? " UNIQUE" : "").append(", ");
        }
        sql.setLength(sql.length() - 2);
        db.execSQL(sql.append(')').toString());
        tables.add(entityType);
    }

    /** Inserts each entity, replacing the stored row with the same id (or unique value), in one transaction. */
    public void saveOrUpdateAll(List<?> entities) {
        db.beginTransaction();
        try {
            for (Object e : entities) insert(e, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) {
        Class<?> type = selector.getEntityType();
        // When the table is missing, this stub creates it and returns an empty list, where xUtils
        // returns null.
        createTableIfNotExist(type);
        List<T> found = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(selector.toSql(), selector.getArgs())) {
            while (cursor.moveToNext()) {
                Object entity = newInstance(type);
                for (Col c : columns(type)) {
                    int i = cursor.getColumnIndex(c.name);
                    if (i >= 0) read(cursor, i, c.field, entity);
                }
                found.add((T) entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new SQLException("cannot fill " + type.getName(), e);
        }
        return found;
    }

    private void insert(Object entity, int conflict) {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        ContentValues values = new ContentValues();
        Col generated = null;
        for (Col c : columns(type)) {
            Object v = get(c.field, entity);
            if (c.auto && (v == null || ((Number) v).longValue() == 0)) {
                generated = c;
            } else if (v == null) {
                values.putNull(c.name);
            } else if (v instanceof Boolean) {
                values.put(c.name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(c.name, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(c.name, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                values.put(c.name, (byte[]) v);
            } else {
                values.put(c.name, v.toString());
            }
        }
        String table = WhereBuilder.quote(getTableName(type));
        long row = db.insertWithOnConflict(table, generated == null ? null : generated.name, values, conflict);
        if (row == -1) throw new SQLException("cannot store into " + table);
        if (generated != null) {
            Class<?> t = generated.field.getType();
            set(generated.field, entity, t == int.class || t == Integer.class ? (Object) (int) row : (Object) row);
        }
    }

    private static List<Col> columns(Class<?> type) {
        return COLUMNS.computeIfAbsent(type, t -> {
            List<Col> cols = new ArrayList<>();
            for (Field f : t.getDeclaredFields()) {
                Id id = f.getAnnotation(Id.class);
                Column column = f.getAnnotation(Column.class);
                // This stub maps only the @Id and @Column fields declared on the class itself.
                // xUtils maps every non-static field of a supported type unless it carries
                // @Transient, takes a field named id or _id as the key when none has @Id, and
                // includes superclass fields.
                if ((id == null && column == null) || Modifier.isStatic(f.getModifiers())) continue;
                String name = id != null ? id.column() : column.column();
                Class<?> ft = f.getType();
                boolean auto = id != null && !f.isAnnotationPresent(NoAutoIncrement.class)
                        && (ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class);
                f.setAccessible(true);
                cols.add(new Col(f, name.isEmpty() ? f.getName() : name, id != null, auto));
            }
            return cols;
        });
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) return "INTEGER";
        throw new IllegalArgumentException("no column type for " + t.getName());
    }

    private static void read(Cursor cursor, int i, Field f, Object entity) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) f.set(entity, null);
        } else if (t == String.class) {
            f.set(entity, cursor.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(entity, cursor.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(entity, cursor.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(entity, cursor.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(entity, (byte) cursor.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(entity, cursor.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(entity, cursor.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(entity, cursor.getDouble(i));
        } else {
            f.set(entity, cursor.getBlob(i));
        }
    }

    private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
