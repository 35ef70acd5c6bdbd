package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for afinal's FinalDb (net.tsz.afinal.db): beans kept in SQLite, one table per bean
 * class, one text column per non-static field. Where clauses take their values as parameters.
 */
public class FinalDb {
    private final SQLiteDatabase db;

    private FinalDb(Context context, String name) {
        db = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int o, int n) {
            }
        }.getWritableDatabase();
    }

    public static synchronized FinalDb create(Context context, String name) {
        return new FinalDb(context, name);
    }

    /** The older afinal form; the debug flag changes nothing here. */
    public static FinalDb create(Context context, String name, boolean debug) {
        return create(context, name);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_');
        StringBuilder cols = new StringBuilder();
        for (Field f : fields(type)) {
            cols.append(cols.length() == 0 ? "" : ",").append('"').append(f.getName()).append("\" TEXT");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + cols + ")");
        return name;
    }

    public void save(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                Object v = f.get(bean);
                values.put(f.getName(), v == null ? null : String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(bean.getClass()), null, values);
    }

    public <T> List<T> findAllByWhere(Class<T> type, String where, String... args) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db.query(table(type), null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                T bean = type.getDeclaredConstructor().newInstance();
                for (Field f : fields(type)) {
                    if (f.getType() == String.class) {
                        f.set(bean, c.getString(c.getColumnIndexOrThrow(f.getName())));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public <T> List<T> findAll(Class<T> type) {
        return findAllByWhere(type, null);
    }

    public void deleteByWhere(Class<?> type, String where, String... args) {
        db.delete(table(type), where, args);
    }
}
