package com.valderia.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valderia.core.YmSdk;

import org.json.JSONArray;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's key-value store: one table in an SQLite database of the app that YmSdk holds. Writes
 * go to the database on one thread, in the order they are made; reads and flush() wait for them.
 */
public class SpStore {
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private static Context openedFor;
    private static SQLiteOpenHelper helper;

    private static synchronized SQLiteDatabase db() {
        Context context = YmSdk.getAppContext();
        if (openedFor != context) {
            if (helper != null) {
                helper.close();
            }
            openedFor = context;
            helper = new SQLiteOpenHelper(context, "ym_store.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE store (k TEXT PRIMARY KEY, v TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void write(String sql, Object... args) {
        writer.execute(() -> db().execSQL(sql, args));
    }

    public static String getString(String key, String def) {
        flush();
        try (Cursor c = db().rawQuery("SELECT v FROM store WHERE k = ?", new String[]{key})) {
            return c.moveToFirst() ? c.getString(0) : def;
        }
    }

    public static void putString(String key, String value) {
        write("INSERT OR REPLACE INTO store (k, v) VALUES (?, ?)", key, value);
    }

    public static long getLong(String key, long def) {
        String value = getString(key, null);
        return value == null ? def : Long.parseLong(value);
    }

    public static void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = getString(key, null);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Values of the kinds SharedPreferences hold; a string set is kept as a JSON array.
     */
    public static void putAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            putString(entry.getKey(), value instanceof Set ? new JSONArray((Set<?>) value).toString() : String.valueOf(value));
        }
    }

    public static void clear() {
        write("DELETE FROM store");
    }

    /**
     * Returns once every write made so far is in the database.
     */
    public static void flush() {
        try {
            writer.submit(() -> { }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The SDK's folder under the app's cache folder.
     */
    public static String getCacheDir() {
        return new File(YmSdk.getAppContext().getCacheDir(), "ym_cache").getPath();
    }
}
