/*
 * Maps DownloadLivebackBean objects to rows of a 21-column SQLite table through greenDAO's
 * AbstractDao, keyed by the Long stored in column _id. The base class uses bindValues to fill
 * insert and update statements, updateKeyAfterInsert to write the row id SQLite returns back onto
 * the entity, and readKey and readEntity to turn cursor rows back into objects. Four places
 * describe the same column sequence: the Properties ordinals, the column order in createTable, the
 * 1-based parameter positions in both bindValues overloads and the 0-based cursor offsets in both
 * readEntity methods. A column added or moved must therefore be changed in all of them together.
 */
package com.valtarix.ixneren.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DOWNLOAD_LIVEBACK_BEAN".
*/
public class DownloadLivebackBeanDao extends AbstractDao<DownloadLivebackBean, Long> {

    /**
     * The same name is written literally into the SQL of createTable and dropTable, so renaming
     * the table means changing those strings as well as this constant.
     */
    public static final String TABLENAME = "DOWNLOAD_LIVEBACK_BEAN";

    /**
     * Properties of entity DownloadLivebackBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based position. Id is ordinal 0, maps to column _id and
         * is the only property flagged as primary key by the fourth argument true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Liveback_url = new Property(1, String.class, "liveback_url", false, "LIVEBACK_URL");
        public final static Property Vod_id = new Property(2, String.class, "vod_id", false, "VOD_ID");
        public final static Property Live_title = new Property(3, String.class, "live_title", false, "LIVE_TITLE");
        public final static Property Live_id = new Property(4, String.class, "live_id", false, "LIVE_ID");
        public final static Property Section_id = new Property(5, String.class, "section_id", false, "SECTION_ID");
        public final static Property Chapter_id = new Property(6, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Section_title = new Property(7, String.class, "section_title", false, "SECTION_TITLE");
        public final static Property Chapter_title = new Property(8, String.class, "chapter_title", false, "CHAPTER_TITLE");
        public final static Property Chapter_order = new Property(9, String.class, "chapter_order", false, "CHAPTER_ORDER");
        public final static Property Section_order = new Property(10, String.class, "section_order", false, "SECTION_ORDER");
        public final static Property Live_room_id = new Property(11, String.class, "live_room_id", false, "LIVE_ROOM_ID");
        public final static Property Live_sdk_id = new Property(12, String.class, "live_sdk_id", false, "LIVE_SDK_ID");
        /**
         * Worked example: LocalPath has ordinal 13. It is the 14th column in createTable, is bound
         * as parameter 14 in bindValues and is read from cursor offset + 13 in readEntity.
         */
        public final static Property LocalPath = new Property(13, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Expire_time = new Property(14, String.class, "expire_time", false, "EXPIRE_TIME");
        public final static Property Show_tag_name = new Property(15, String.class, "show_tag_name", false, "SHOW_TAG_NAME");
        public final static Property Duration = new Property(16, String.class, "duration", false, "DURATION");
        /**
         * Size, IsBuy and Uid use primitive types, matching their NOT NULL columns; every other
         * non-key property is a nullable String stored as TEXT.
         */
        public final static Property Size = new Property(17, long.class, "size", false, "SIZE");
        public final static Property CourseImgUrl = new Property(18, String.class, "courseImgUrl", false, "COURSE_IMG_URL");
        public final static Property IsBuy = new Property(19, int.class, "isBuy", false, "IS_BUY");
        public final static Property Uid = new Property(20, int.class, "uid", false, "UID");
    }


    /**
     * Builds the DAO from the config alone, passing no session to the base class.
     */
    public DownloadLivebackBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the DaoSession to the base class.
     */
    public DownloadLivebackBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, which makes it SQLite's rowid and keeps
        // earlier values from being reused. VOD_ID is UNIQUE, so SQLite rejects a second row with
        // the same non-null vod_id with a constraint error, while several rows whose VOD_ID is
        // NULL are still allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_LIVEBACK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LIVEBACK_URL\" TEXT," + // 1: liveback_url
                "\"VOD_ID\" TEXT UNIQUE ," + // 2: vod_id
                "\"LIVE_TITLE\" TEXT," + // 3: live_title
                "\"LIVE_ID\" TEXT," + // 4: live_id
                "\"SECTION_ID\" TEXT," + // 5: section_id
                "\"CHAPTER_ID\" TEXT," + // 6: chapter_id
                "\"SECTION_TITLE\" TEXT," + // 7: section_title
                "\"CHAPTER_TITLE\" TEXT," + // 8: chapter_title
                "\"CHAPTER_ORDER\" TEXT," + // 9: chapter_order
                "\"SECTION_ORDER\" TEXT," + // 10: section_order
                "\"LIVE_ROOM_ID\" TEXT," + // 11: live_room_id
                "\"LIVE_SDK_ID\" TEXT," + // 12: live_sdk_id
                "\"LOCAL_PATH\" TEXT," + // 13: localPath
                "\"EXPIRE_TIME\" TEXT," + // 14: expire_time
                "\"SHOW_TAG_NAME\" TEXT," + // 15: show_tag_name
                "\"DURATION\" TEXT," + // 16: duration
                "\"SIZE\" INTEGER NOT NULL ," + // 17: size
                "\"COURSE_IMG_URL\" TEXT," + // 18: courseImgUrl
                "\"IS_BUY\" INTEGER NOT NULL ," + // 19: isBuy
                "\"UID\" INTEGER NOT NULL );"); // 20: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_LIVEBACK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, placing column ordinal n at parameter n
     * + 1 because SQLite parameters are 1-based. The SQLiteStatement overload below must bind in
     * exactly the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadLivebackBean entity) {
        // The statement object can be reused for many entities, so bindings are cleared first. Any
        // parameter skipped below for a null field is then NULL, rather than the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, and SQLite then assigns the next _id
        // itself on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String liveback_url = entity.getLiveback_url();
        if (liveback_url != null) {
            stmt.bindString(2, liveback_url);
        }
 
        String vod_id = entity.getVod_id();
        if (vod_id != null) {
            stmt.bindString(3, vod_id);
        }
 
        String live_title = entity.getLive_title();
        if (live_title != null) {
            stmt.bindString(4, live_title);
        }
 
        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(5, live_id);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(6, section_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String section_title = entity.getSection_title();
        if (section_title != null) {
            stmt.bindString(8, section_title);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(9, chapter_title);
        }
 
        String chapter_order = entity.getChapter_order();
        if (chapter_order != null) {
            stmt.bindString(10, chapter_order);
        }
 
        String section_order = entity.getSection_order();
        if (section_order != null) {
            stmt.bindString(11, section_order);
        }
 
        String live_room_id = entity.getLive_room_id();
        if (live_room_id != null) {
            stmt.bindString(12, live_room_id);
        }
 
        String live_sdk_id = entity.getLive_sdk_id();
        if (live_sdk_id != null) {
            stmt.bindString(13, live_sdk_id);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(14, localPath);
        }
 
        String expire_time = entity.getExpire_time();
        if (expire_time != null) {
            stmt.bindString(15, expire_time);
        }
 
        String show_tag_name = entity.getShow_tag_name();
        if (show_tag_name != null) {
            stmt.bindString(16, show_tag_name);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(17, duration);
        }
        // size is a primitive long, so it is bound unconditionally and can never be NULL, matching
        // the NOT NULL SIZE column.
        stmt.bindLong(18, entity.getSize());
 
        String courseImgUrl = entity.getCourseImgUrl();
        if (courseImgUrl != null) {
            stmt.bindString(19, courseImgUrl);
        }
        // isBuy and uid are ints widened to long for bindLong; like size, they are always bound.
        stmt.bindLong(20, entity.getIsBuy());
        stmt.bindLong(21, entity.getUid());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for the raw Android
     * SQLiteStatement; the two must stay in step whenever columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadLivebackBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String liveback_url = entity.getLiveback_url();
        if (liveback_url != null) {
            stmt.bindString(2, liveback_url);
        }
 
        String vod_id = entity.getVod_id();
        if (vod_id != null) {
            stmt.bindString(3, vod_id);
        }
 
        String live_title = entity.getLive_title();
        if (live_title != null) {
            stmt.bindString(4, live_title);
        }
 
        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(5, live_id);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(6, section_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String section_title = entity.getSection_title();
        if (section_title != null) {
            stmt.bindString(8, section_title);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(9, chapter_title);
        }
 
        String chapter_order = entity.getChapter_order();
        if (chapter_order != null) {
            stmt.bindString(10, chapter_order);
        }
 
        String section_order = entity.getSection_order();
        if (section_order != null) {
            stmt.bindString(11, section_order);
        }
 
        String live_room_id = entity.getLive_room_id();
        if (live_room_id != null) {
            stmt.bindString(12, live_room_id);
        }
 
        String live_sdk_id = entity.getLive_sdk_id();
        if (live_sdk_id != null) {
            stmt.bindString(13, live_sdk_id);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(14, localPath);
        }
 
        String expire_time = entity.getExpire_time();
        if (expire_time != null) {
            stmt.bindString(15, expire_time);
        }
 
        String show_tag_name = entity.getShow_tag_name();
        if (show_tag_name != null) {
            stmt.bindString(16, show_tag_name);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(17, duration);
        }
        stmt.bindLong(18, entity.getSize());
 
        String courseImgUrl = entity.getCourseImgUrl();
        if (courseImgUrl != null) {
            stmt.bindString(19, courseImgUrl);
        }
        stmt.bindLong(20, entity.getIsBuy());
        stmt.bindLong(21, entity.getUid());
    }

    /**
     * The key is the first column of the entity's block, so it is read at offset + 0; a NULL _id
     * yields a null key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadLivebackBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // rows whose selected columns do not begin at index 0. The arguments follow the entity
        // constructor's parameter order, which must match the column order. TEXT columns that are
        // NULL become null, while the three NOT NULL integer columns are read directly without an
        // isNull check.
        DownloadLivebackBean entity = new DownloadLivebackBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // liveback_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vod_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // live_title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // live_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // section_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapter_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // section_title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapter_title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chapter_order
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // section_order
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // live_room_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // live_sdk_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localPath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // expire_time
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // show_tag_name
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // duration
            cursor.getLong(offset + 17), // size
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // courseImgUrl
            cursor.getInt(offset + 19), // isBuy
            cursor.getInt(offset + 20) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadLivebackBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null
        // wherever its column is NULL, so no value from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLiveback_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVod_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLive_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLive_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSection_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapter_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSection_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapter_title(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapter_order(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSection_order(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLive_room_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLive_sdk_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExpire_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShow_tag_name(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDuration(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSize(cursor.getLong(offset + 17));
        entity.setCourseImgUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsBuy(cursor.getInt(offset + 19));
        entity.setUid(cursor.getInt(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownloadLivebackBean entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and because _id is an INTEGER PRIMARY
        // KEY it equals the new _id. Example: inserting an entity with a null id into a table
        // whose highest _id ever used is 6 yields rowId 7, which is stored on the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadLivebackBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DownloadLivebackBean entity) {
        // Unlike getKey, this calls into the entity directly, so callers must pass a non-null
        // entity. An entity counts as keyed only once its id is set, for example by
        // updateKeyAfterInsert or readEntity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
