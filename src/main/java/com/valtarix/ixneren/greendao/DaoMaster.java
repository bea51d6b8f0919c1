/*
 * Builds the SQLite schema for eight entity tables through greenDAO and hands out sessions over
 * it. createAllTables and dropAllTables run each table's static create or drop in the same fixed
 * order. The constructor registers the same eight DAO classes so the base class keeps one config
 * per DAO, and newSession passes those configs to DaoSession. OpenHelper creates the tables when
 * the database file is first made at SCHEMA_VERSION. DevOpenHelper answers a version change by
 * dropping every table and recreating it, so stored rows are lost on upgrade.
 */
package com.valtarix.ixneren.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base class and the open helpers; raising it makes the helper's onUpgrade
     * run on existing databases, which for DevOpenHelper wipes all eight tables.
     */
    public static final int SCHEMA_VERSION = 14;

    /**
     * With ifNotExists true, a table that is already present is left alone instead of failing the
     * create; onCreate passes false because a fresh file holds no tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AliyunDownloadDbDataDao.createTable(db, ifNotExists);
        DownloadedCourseWatchRecordDbDataDao.createTable(db, ifNotExists);
        PlaybackWatchRecordDbDataDao.createTable(db, ifNotExists);
        UserStudyTimeRecordDbDataDao.createTable(db, ifNotExists);
        CourseStudyRecordBeanDao.createTable(db, ifNotExists);
        DownloadLivebackBeanDao.createTable(db, ifNotExists);
        LiveStudyRecordBeanDao.createTable(db, ifNotExists);
        QuestionRecordDBBeanDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, a missing table does not make the drop fail, which DevOpenHelper relies
     * on when the stored schema may lack some of these tables.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AliyunDownloadDbDataDao.dropTable(db, ifExists);
        DownloadedCourseWatchRecordDbDataDao.dropTable(db, ifExists);
        PlaybackWatchRecordDbDataDao.dropTable(db, ifExists);
        UserStudyTimeRecordDbDataDao.dropTable(db, ifExists);
        CourseStudyRecordBeanDao.dropTable(db, ifExists);
        DownloadLivebackBeanDao.dropTable(db, ifExists);
        LiveStudyRecordBeanDao.dropTable(db, ifExists);
        QuestionRecordDBBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens a writable database through DevOpenHelper, so any schema version change here deletes
     * all data; the helper is not kept, and the returned session uses Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform SQLiteDatabase so the rest of the code works only against greenDAO's
     * Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each DAO class must be registered here before newSession, because DaoSession looks up one
     * config per class in daoConfigMap and would get null for an unregistered one.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AliyunDownloadDbDataDao.class);
        registerDaoClass(DownloadedCourseWatchRecordDbDataDao.class);
        registerDaoClass(PlaybackWatchRecordDbDataDao.class);
        registerDaoClass(UserStudyTimeRecordDbDataDao.class);
        registerDaoClass(CourseStudyRecordBeanDao.class);
        registerDaoClass(DownloadLivebackBeanDao.class);
        registerDaoClass(LiveStudyRecordBeanDao.class);
        registerDaoClass(QuestionRecordDBBeanDao.class);
    }

    /**
     * Session scope caches loaded entities by key, so loading the same row twice in this session
     * returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example None to turn off entity caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Fixes the schema version for every subclass; subclasses supply onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs for any old-to-new jump, for example 13 to 14: every table is dropped, then
         * onCreate rebuilds all eight empty, so no rows survive.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Must follow the drop so the database ends with the current schema rather than with
            // no tables.
            onCreate(db);
        }
    }

}
