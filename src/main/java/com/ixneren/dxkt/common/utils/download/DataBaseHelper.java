package com.ixneren.dxkt.common.utils.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database ("demo") holding the table "downloadinfo" of course-video downloads that
 * DownloadDBHelper reads and writes. One helper is shared by the whole process.
 * <p>
 * createTime is filled by SQLite when a row is inserted, as local time "yyyy-MM-dd HH:mm:ss",
 * the form DownloadDBHelper parses back.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "demo";
    private static final int DATABASE_VERSION = 10;
    private static final String TABLE_NAME = "downloadinfo";

    private static DataBaseHelper instance;

    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "isfree VARCHAR, "
                + "jie_data VARCHAR, "
                + "user VARCHAR, "
                + "xuhao VARCHAR, "
                + "hasExercises VARCHAR, "
                + "zhangid VARCHAR, "
                + "jieid VARCHAR, "
                + "imageurl VARCHAR, "
                + "coursetitle VARCHAR, "
                + "videoId VARCHAR, "
                + "title VARCHAR, "
                + "progress INTEGER DEFAULT 0, "
                + "progressText VARCHAR, "
                + "status INTEGER DEFAULT 0, "
                + "createTime DATETIME DEFAULT (datetime('now','localtime')), "
                + "video_title VARCHAR, "
                + "definition INTEGER DEFAULT 0, "
                + "courseTime VARCHAR, "
                + "vid VARCHAR, "
                + "courseduration VARCHAR, "
                + "duration VARCHAR, "
                + "is_play INTEGER DEFAULT 0, "
                + "is_favor INTEGER DEFAULT 0, "
                + "show_tag_name VARCHAR, "
                + "size INTEGER DEFAULT 0)");
    }

    /** Older layouts are dropped and made again; their rows were only a cache of the lists. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
