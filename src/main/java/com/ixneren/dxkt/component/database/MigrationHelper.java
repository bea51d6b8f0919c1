package com.ixneren.dxkt.component.database;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade for greenDAO tables that keeps their rows: each listed table is copied to a
 * temporary table, all tables are dropped and created anew through the listener, and the rows are
 * copied back for the columns the old and the new table share. Columns that are new get their
 * default; columns that were removed are dropped with their data.
 */
public final class MigrationHelper {

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    /** Drops and creates the schema; DbUpgrade hands DaoMaster's methods through it. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        List<String> saved = new ArrayList<>();
        for (DaoConfig config : configs) {
            if (copyToTemp(db, config.tablename)) {
                saved.add(config.tablename);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : configs) {
            if (saved.contains(config.tablename)) {
                restore(db, config.tablename);
            }
        }
    }

    /** Copies the table to its temporary twin; false when the table does not exist yet. */
    private static boolean copyToTemp(Database db, String table) {
        if (!tableExists(db, table)) {
            return false;
        }
        String temp = table + TEMP_SUFFIX;
        db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
        db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
        return true;
    }

    /** Copies the shared columns back from the temporary table, then drops it. */
    private static void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        List<String> newColumns = columns(db, table);
        List<String> oldColumns = columns(db, temp);
        List<String> shared = new ArrayList<>();
        for (String column : newColumns) {
            if (oldColumns.contains(column)) {
                shared.add(quote(column));
            }
        }
        if (!shared.isEmpty()) {
            String list = TextUtils.join(",", shared);
            db.execSQL("REPLACE INTO " + quote(table) + " (" + list + ") SELECT " + list + " FROM " + quote(temp));
        } else {
            Log.w(TAG, "no shared columns, rows of " + table + " not restored");
        }
        db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
