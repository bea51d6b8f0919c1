/*
 * Creates and versions the SQLite database behind the replay download list. The table name comes
 * from TasksManagerDBController, and the column names match the keys written by
 * TasksManagerModel.toContentValues.
 */
package com.ixneren.dxkt.modules.live.cclivebackdownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of CC replay download tasks and creates its cclivedownloadinfo table, one
 * row per task keyed by the FileDownloader id.
 */
public class TasksManagerDBOpenHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ccLiveDownloadTasksManager.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which drops every
     * stored task.
     */
    public static final int DATABASE_VERSION = 1;

    public TasksManagerDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the INTEGER PRIMARY KEY, so no two tasks can share an id; size and total are
        // INTEGER, which SQLite stores in up to 8 bytes, so long values fit.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TasksManagerDBController.TABLE_NAME + " ("
                + "id INTEGER PRIMARY KEY, "
                + "course_name VARCHAR, "
                + "show_tag_name VARCHAR, "
                + "course_img_url VARCHAR, "
                + "duration VARCHAR, "
                + "size INTEGER, "
                + "section_id VARCHAR, "
                + "name VARCHAR, "
                + "url VARCHAR, "
                + "path VARCHAR, "
                + "task_status INTEGER, "
                + "total INTEGER, "
                + "videotitle VARCHAR, "
                + "videoid VARCHAR, "
                + "materialurl VARCHAR, "
                + "recordid VARCHAR, "
                + "expiretime VARCHAR, "
                + "uid INTEGER, "
                + "download_progress INTEGER, "
                + "zid VARCHAR, "
                + "is_public_course INTEGER"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the table and all its rows are dropped and onCreate builds an empty one.
        db.execSQL("DROP TABLE IF EXISTS " + TasksManagerDBController.TABLE_NAME);
        onCreate(db);
    }
}
