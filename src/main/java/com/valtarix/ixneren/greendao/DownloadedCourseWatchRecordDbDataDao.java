/*
 * Maps DownloadedCourseWatchRecordDbData objects to a three-column SQLite table through greenDAO's
 * AbstractDao. The columns are an auto-increment Long key in _id, a nullable VIDEO_ID text and a
 * non-null integer END_TIME. createTable also builds a unique index on VIDEO_ID, so any given
 * non-null video id can appear in at most one row. The Properties ordinals, the bind parameter
 * positions (ordinal + 1) and the cursor offsets (offset + ordinal) follow the same column order
 * and must change together.
 */
package com.valtarix.ixneren.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.dxkt.component.database.data.DownloadedCourseWatchRecordDbData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DOWNLOADED_COURSE_WATCH_RECORD_DB_DATA".
*/
public class DownloadedCourseWatchRecordDbDataDao extends AbstractDao<DownloadedCourseWatchRecordDbData, Long> {

    /**
     * Must match the table name written literally in createTable, dropTable and the index
     * statement.
     */
    public static final String TABLENAME = "DOWNLOADED_COURSE_WATCH_RECORD_DB_DATA";

    /**
     * Properties of entity DownloadedCourseWatchRecordDbData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Video_id = new Property(1, String.class, "video_id", false, "VIDEO_ID");
        /**
         * End_time is a primitive int, matching the NOT NULL END_TIME column.
         */
        public final static Property End_time = new Property(2, int.class, "end_time", false, "END_TIME");
    }


    public DownloadedCourseWatchRecordDbDataDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadedCourseWatchRecordDbDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created before the index because the index statement refers to it. Both
        // statements reuse the same IF NOT EXISTS prefix, so with ifNotExists true a repeated call
        // skips both. Once the index exists, an insert whose VIDEO_ID is already present fails
        // with a constraint error, while rows with a NULL VIDEO_ID do not conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADED_COURSE_WATCH_RECORD_DB_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: video_id
                "\"END_TIME\" INTEGER NOT NULL );"); // 2: end_time
        // 创建VIDEO_ID唯一性索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOWNLOADED_COURSE_WATCH_RECORD_DB_DATA_VIDEO_ID" +
                " ON \"DOWNLOADED_COURSE_WATCH_RECORD_DB_DATA\"" +
                " (\"VIDEO_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADED_COURSE_WATCH_RECORD_DB_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadedCourseWatchRecordDbData entity) {
        // Clearing first makes a skipped null id or video_id bind as NULL instead of keeping a
        // value from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(2, video_id);
        }
        // end_time is an int, always bound and widened to long.
        stmt.bindLong(3, entity.getEnd_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadedCourseWatchRecordDbData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(2, video_id);
        }
        stmt.bindLong(3, entity.getEnd_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadedCourseWatchRecordDbData readEntity(Cursor cursor, int offset) {
        // Reads offset + 0, + 1 and + 2 in constructor order. A NULL video_id becomes null, and
        // END_TIME is read without a null check because the column is NOT NULL.
        DownloadedCourseWatchRecordDbData entity = new DownloadedCourseWatchRecordDbData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // video_id
            cursor.getInt(offset + 2) // end_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadedCourseWatchRecordDbData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideo_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnd_time(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownloadedCourseWatchRecordDbData entity, long rowId) {
        // Stores the rowid SQLite returned for the insert as the entity's id; with _id declared
        // INTEGER PRIMARY KEY, the two are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadedCourseWatchRecordDbData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DownloadedCourseWatchRecordDbData entity) {
        // Requires a non-null entity, and returns true only once its id has been set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
