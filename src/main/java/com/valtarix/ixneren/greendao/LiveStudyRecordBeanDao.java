/*
 * Maps LiveStudyRecordBean objects to rows of the LIVE_STUDY_RECORD_BEAN SQLite table through
 * greenDAO's AbstractDao, with the Long _id column as the key. Four things describe the same
 * eleven columns in one fixed order: the Properties ordinals, createTable's column list, the bind
 * indexes in bindValues (ordinal plus one) and the cursor positions in readEntity. A column that
 * is added or moved has to be changed in every one of them. Writes go through bindValues and reads
 * through readEntity and readKey. After an insert, updateKeyAfterInsert stores the new row id on
 * the entity, and hasKey and getKey report it from then on.
 */
package com.valtarix.ixneren.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.dxkt.modules.live.domain.LiveStudyRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LIVE_STUDY_RECORD_BEAN".
*/
public class LiveStudyRecordBeanDao extends AbstractDao<LiveStudyRecordBean, Long> {

    public static final String TABLENAME = "LIVE_STUDY_RECORD_BEAN";

    /**
     * Properties of entity LiveStudyRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, used as the cursor position relative to
         * offset; the boolean marks _id alone as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property Vod_id = new Property(2, String.class, "vod_id", false, "VOD_ID");
        public final static Property Studytime = new Property(3, String.class, "studytime", false, "STUDYTIME");
        public final static Property Zid = new Property(4, String.class, "zid", false, "ZID");
        public final static Property Video_from = new Property(5, String.class, "video_from", false, "VIDEO_FROM");
        public final static Property Video_to = new Property(6, String.class, "video_to", false, "VIDEO_TO");
        public final static Property Endtime = new Property(7, String.class, "endtime", false, "ENDTIME");
        /**
         * Here kid, zid and jid are Strings stored as nullable TEXT, unlike the int NOT NULL
         * columns of the course record table, so they may be absent.
         */
        public final static Property Kid = new Property(8, String.class, "kid", false, "KID");
        public final static Property Jid = new Property(9, String.class, "jid", false, "JID");
        /**
         * Held as a boolean but stored in an INTEGER NOT NULL column as 1 or 0; it is the only
         * column besides _id with a constraint.
         */
        public final static Property Isupload = new Property(10, boolean.class, "isupload", false, "ISUPLOAD");
    }


    public LiveStudyRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the session is passed on to AbstractDao.
     */
    public LiveStudyRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false this is empty, and creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because reads and writes go by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_STUDY_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NUMBER\" TEXT," + // 1: number
                "\"VOD_ID\" TEXT," + // 2: vod_id
                "\"STUDYTIME\" TEXT," + // 3: studytime
                "\"ZID\" TEXT," + // 4: zid
                "\"VIDEO_FROM\" TEXT," + // 5: video_from
                "\"VIDEO_TO\" TEXT," + // 6: video_to
                "\"ENDTIME\" TEXT," + // 7: endtime
                "\"KID\" TEXT," + // 8: kid
                "\"JID\" TEXT," + // 9: jid
                "\"ISUPLOAD\" INTEGER NOT NULL );"); // 10: isupload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_STUDY_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveStudyRecordBean entity) {
        // Every String field below is skipped when null. Clearing first makes those parameters
        // NULL; otherwise a reused statement would keep the previous entity's strings.
        stmt.clearBindings();
 
        // A null id leaves _id as NULL, so on insert SQLite picks the next AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        String vod_id = entity.getVod_id();
        if (vod_id != null) {
            stmt.bindString(3, vod_id);
        }
 
        String studytime = entity.getStudytime();
        if (studytime != null) {
            stmt.bindString(4, studytime);
        }
 
        String zid = entity.getZid();
        if (zid != null) {
            stmt.bindString(5, zid);
        }
 
        String video_from = entity.getVideo_from();
        if (video_from != null) {
            stmt.bindString(6, video_from);
        }
 
        String video_to = entity.getVideo_to();
        if (video_to != null) {
            stmt.bindString(7, video_to);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(8, endtime);
        }
 
        String kid = entity.getKid();
        if (kid != null) {
            stmt.bindString(9, kid);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(10, jid);
        }
        // true binds 1 and false binds 0 in the last parameter, index 11.
        stmt.bindLong(11, entity.getIsupload() ? 1L: 0L);
    }

    /**
     * Does the same binding on Android's SQLiteStatement. Its eleven indexes must stay identical
     * to the DatabaseStatement overload, or one write path would store values in the wrong
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveStudyRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        String vod_id = entity.getVod_id();
        if (vod_id != null) {
            stmt.bindString(3, vod_id);
        }
 
        String studytime = entity.getStudytime();
        if (studytime != null) {
            stmt.bindString(4, studytime);
        }
 
        String zid = entity.getZid();
        if (zid != null) {
            stmt.bindString(5, zid);
        }
 
        String video_from = entity.getVideo_from();
        if (video_from != null) {
            stmt.bindString(6, video_from);
        }
 
        String video_to = entity.getVideo_to();
        if (video_to != null) {
            stmt.bindString(7, video_to);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(8, endtime);
        }
 
        String kid = entity.getKid();
        if (kid != null) {
            stmt.bindString(9, kid);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(10, jid);
        }
        stmt.bindLong(11, entity.getIsupload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first of this entity's columns. For example, offset 2 reads it from
        // cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LiveStudyRecordBean readEntity(Cursor cursor, int offset) {
        // Reads by position starting at offset. With offset 0, jid is column 9 and isupload is
        // column 10. Each String column that is NULL becomes a null field.
        LiveStudyRecordBean entity = new LiveStudyRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vod_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // studytime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // zid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // video_from
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // video_to
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endtime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // kid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jid
            cursor.getShort(offset + 10) != 0 // isupload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveStudyRecordBean entity, int offset) {
        // Fills an existing instance from the same positions as the constructor variant, so the
        // caller's object is updated in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVod_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudytime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideo_from(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo_to(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value reads as true.
        entity.setIsupload(cursor.getShort(offset + 10) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(LiveStudyRecordBean entity, long rowId) {
        // rowId is the id SQLite assigned; writing it back makes hasKey true for this entity
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveStudyRecordBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveStudyRecordBean entity) {
        // Dereferences entity directly, so passing null throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities may be updated by their key.
        return true;
    }
    
}
