/*
 * Maps CourseStudyRecordBean objects to rows of the COURSE_STUDY_RECORD_BEAN SQLite table through
 * greenDAO's AbstractDao, with the Long _id column as the key. Four things list the same nine
 * columns in the same order: the Properties ordinals, the column list in createTable, the 1-based
 * bind indexes in bindValues, and the cursor positions in readEntity. A column that is added or
 * moved must change in all four together. AbstractDao calls bindValues to write a row, readEntity
 * and readKey to read one, and updateKeyAfterInsert to copy a new row id back into the entity.
 */
package com.valtarix.ixneren.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseStudyRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COURSE_STUDY_RECORD_BEAN".
*/
public class CourseStudyRecordBeanDao extends AbstractDao<CourseStudyRecordBean, Long> {

    public static final String TABLENAME = "COURSE_STUDY_RECORD_BEAN";

    /**
     * Properties of entity CourseStudyRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal. readEntity adds it to the cursor offset, and
         * bindValues uses ordinal plus one as the parameter index. The boolean marks _id alone as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kid = new Property(1, int.class, "kid", false, "KID");
        public final static Property Zid = new Property(2, int.class, "zid", false, "ZID");
        public final static Property Jid = new Property(3, int.class, "jid", false, "JID");
        public final static Property Studytime = new Property(4, String.class, "studytime", false, "STUDYTIME");
        public final static Property Endtime = new Property(5, String.class, "endtime", false, "ENDTIME");
        public final static Property Video_from = new Property(6, String.class, "video_from", false, "VIDEO_FROM");
        public final static Property Video_to = new Property(7, String.class, "video_to", false, "VIDEO_TO");
        /**
         * Held as a boolean on the entity but stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property Isupload = new Property(8, boolean.class, "isupload", false, "ISUPLOAD");
    }


    public CourseStudyRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the session is passed on to AbstractDao.
     */
    public CourseStudyRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false this is empty, so the plain CREATE TABLE fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KID, ZID, JID and ISUPLOAD are NOT NULL because they come from primitive fields that
        // cannot hold null. The four TEXT columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_STUDY_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KID\" INTEGER NOT NULL," + // 1: kid
                "\"ZID\" INTEGER NOT NULL," + // 2: zid
                "\"JID\" INTEGER NOT NULL," + // 3: jid
                "\"STUDYTIME\" TEXT," + // 4: studytime
                "\"ENDTIME\" TEXT," + // 5: endtime
                "\"VIDEO_FROM\" TEXT," + // 6: video_from
                "\"VIDEO_TO\" TEXT," + // 7: video_to
                "\"ISUPLOAD\" INTEGER NOT NULL );"); // 8: isupload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_STUDY_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseStudyRecordBean entity) {
        // A null field below is simply left unbound. Clearing first makes that parameter NULL;
        // without the clear, a reused statement would keep the previous entity's value there.
        stmt.clearBindings();
 
        // When id is null the _id parameter stays NULL, so on insert SQLite assigns the next
        // AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getKid());
        stmt.bindLong(3, entity.getZid());
        stmt.bindLong(4, entity.getJid());
 
        String studytime = entity.getStudytime();
        if (studytime != null) {
            stmt.bindString(5, studytime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(6, endtime);
        }
 
        String video_from = entity.getVideo_from();
        if (video_from != null) {
            stmt.bindString(7, video_from);
        }
 
        String video_to = entity.getVideo_to();
        if (video_to != null) {
            stmt.bindString(8, video_to);
        }
        // true binds 1 and false binds 0, the encoding readEntity turns back with != 0.
        stmt.bindLong(9, entity.getIsupload() ? 1L: 0L);
    }

    /**
     * Does the same binding as the DatabaseStatement overload but on Android's SQLiteStatement.
     * The two must bind the same values at the same indexes, or rows written through one path
     * would read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseStudyRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getKid());
        stmt.bindLong(3, entity.getZid());
        stmt.bindLong(4, entity.getJid());
 
        String studytime = entity.getStudytime();
        if (studytime != null) {
            stmt.bindString(5, studytime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(6, endtime);
        }
 
        String video_from = entity.getVideo_from();
        if (video_from != null) {
            stmt.bindString(7, video_from);
        }
 
        String video_to = entity.getVideo_to();
        if (video_to != null) {
            stmt.bindString(8, video_to);
        }
        stmt.bindLong(9, entity.getIsupload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. The offset lets a row carry other columns
        // first; for example, offset 4 reads _id from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CourseStudyRecordBean readEntity(Cursor cursor, int offset) {
        // Columns are read by position, not by name, so the cursor must list them in table order
        // starting at offset. With offset 0, id is column 0 and isupload is column 8.
        CourseStudyRecordBean entity = new CourseStudyRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // kid
            cursor.getInt(offset + 2), // zid
            cursor.getInt(offset + 3), // jid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // studytime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endtime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // video_from
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // video_to
            cursor.getShort(offset + 8) != 0 // isupload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CourseStudyRecordBean entity, int offset) {
        // Fills an existing instance instead of building a new one. It reads the same positions as
        // the constructor variant, so the caller's object is updated in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKid(cursor.getInt(offset + 1));
        entity.setZid(cursor.getInt(offset + 2));
        entity.setJid(cursor.getInt(offset + 3));
        entity.setStudytime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndtime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo_from(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideo_to(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true, not only 1.
        entity.setIsupload(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CourseStudyRecordBean entity, long rowId) {
        // rowId is the id SQLite gave the new row. Writing it back makes hasKey true and lets
        // getKey return it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseStudyRecordBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseStudyRecordBean entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities may be updated by their key.
        return true;
    }
    
}
