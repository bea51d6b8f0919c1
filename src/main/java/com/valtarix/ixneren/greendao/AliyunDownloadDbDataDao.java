/*
 * Maps AliyunDownloadDbData entities to rows of one SQLite table through greenDAO. createTable and
 * dropTable manage the schema, bindValues copies an entity's 24 fields into statement slots 1 to
 * 24, and the readEntity variants copy cursor columns 0 to 23 back. This column order is shared by
 * the Properties ordinals, the CREATE TABLE statement, the bind slots and the cursor offsets, so a
 * column that is added or moved must change in all four together. The long _id column is the key:
 * readKey and getKey read it, and updateKeyAfterInsert fills it in after an insert.
 */
package com.valtarix.ixneren.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.dxkt.component.database.data.AliyunDownloadDbData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALIYUN_DOWNLOAD_DB_DATA".
*/
public class AliyunDownloadDbDataDao extends AbstractDao<AliyunDownloadDbData, Long> {

    /**
     * Table name exposed to other code; createTable, dropTable and the index statement spell the
     * same name out in their SQL strings, so a rename has to change those literals too.
     */
    public static final String TABLENAME = "ALIYUN_DOWNLOAD_DB_DATA";

    /**
     * Properties of entity AliyunDownloadDbData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which equals the column's cursor index in
         * readEntity and is one less than its slot in bindValues. The last two arguments are the
         * primary-key flag, set only for Id, and the column name, here _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Vid is a plain text column in this mapping, but createTable also gives it a unique
         * index, so no two rows share a non-null vid; several rows may still have a NULL vid.
         */
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID");
        public final static Property Course_id = new Property(2, String.class, "course_id", false, "COURSE_ID");
        public final static Property Chapter_id = new Property(3, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Section_id = new Property(4, String.class, "section_id", false, "SECTION_ID");
        public final static Property Course_title = new Property(5, String.class, "course_title", false, "COURSE_TITLE");
        public final static Property Material_url = new Property(6, String.class, "material_url", false, "MATERIAL_URL");
        public final static Property Expire_time = new Property(7, String.class, "expire_time", false, "EXPIRE_TIME");
        public final static Property Broadcast_time = new Property(8, String.class, "broadcast_time", false, "BROADCAST_TIME");
        public final static Property Chat_room_id = new Property(9, String.class, "chat_room_id", false, "CHAT_ROOM_ID");
        public final static Property Uid = new Property(10, String.class, "uid", false, "UID");
        /**
         * Numeric columns use wrapper types so that NULL can round-trip: Integer for
         * Is_public_course, Progress, Status, Watched and Vid_type, and Long for Id, Duration and
         * Size. Every other property is a String stored as TEXT.
         */
        public final static Property Is_public_course = new Property(11, Integer.class, "is_public_course", false, "IS_PUBLIC_COURSE");
        public final static Property Quality = new Property(12, String.class, "quality", false, "QUALITY");
        public final static Property Cover_url = new Property(13, String.class, "cover_url", false, "COVER_URL");
        public final static Property Title = new Property(14, String.class, "title", false, "TITLE");
        public final static Property Duration = new Property(15, Long.class, "duration", false, "DURATION");
        public final static Property Size = new Property(16, Long.class, "size", false, "SIZE");
        public final static Property Progress = new Property(17, Integer.class, "progress", false, "PROGRESS");
        public final static Property Status = new Property(18, Integer.class, "status", false, "STATUS");
        public final static Property Path = new Property(19, String.class, "path", false, "PATH");
        public final static Property Track_index = new Property(20, String.class, "track_index", false, "TRACK_INDEX");
        public final static Property Watched = new Property(21, Integer.class, "watched", false, "WATCHED");
        public final static Property Vid_type = new Property(22, Integer.class, "vid_type", false, "VID_TYPE");
        /**
         * Format is ordinal 23, the last of the 24 columns. Adding a property means ordinal 24
         * plus matching changes to createTable, both bindValues overloads and both readEntity
         * methods.
         */
        public final static Property Format = new Property(23, String.class, "format", false, "FORMAT");
    }


    /**
     * Passes the DaoConfig straight to AbstractDao; the second constructor also hands over a
     * DaoSession.
     */
    public AliyunDownloadDbDataDao(DaoConfig config) {
        super(config);
    }
    
    public AliyunDownloadDbDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements. With ifNotExists true, createTable leaves an
        // existing table and index alone; with false, it fails if either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it is SQLite's row id: an insert with no id
        // bound gets a new value, and AUTOINCREMENT keeps the ids of deleted rows from being
        // handed out again. All other columns are nullable and have no default.
        db.execSQL("CREATE TABLE " + constraint + "\"ALIYUN_DOWNLOAD_DB_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VID\" TEXT," + // 1: vid
                "\"COURSE_ID\" TEXT," + // 2: course_id
                "\"CHAPTER_ID\" TEXT," + // 3: chapter_id
                "\"SECTION_ID\" TEXT," + // 4: section_id
                "\"COURSE_TITLE\" TEXT," + // 5: course_title
                "\"MATERIAL_URL\" TEXT," + // 6: material_url
                "\"EXPIRE_TIME\" TEXT," + // 7: expire_time
                "\"BROADCAST_TIME\" TEXT," + // 8: broadcast_time
                "\"CHAT_ROOM_ID\" TEXT," + // 9: chat_room_id
                "\"UID\" TEXT," + // 10: uid
                "\"IS_PUBLIC_COURSE\" INTEGER," + // 11: is_public_course
                "\"QUALITY\" TEXT," + // 12: quality
                "\"COVER_URL\" TEXT," + // 13: cover_url
                "\"TITLE\" TEXT," + // 14: title
                "\"DURATION\" INTEGER," + // 15: duration
                "\"SIZE\" INTEGER," + // 16: size
                "\"PROGRESS\" INTEGER," + // 17: progress
                "\"STATUS\" INTEGER," + // 18: status
                "\"PATH\" TEXT," + // 19: path
                "\"TRACK_INDEX\" TEXT," + // 20: track_index
                "\"WATCHED\" INTEGER," + // 21: watched
                "\"VID_TYPE\" INTEGER," + // 22: vid_type
                "\"FORMAT\" TEXT );"); // 23: format
        // Unique index on vid, so insertOrReplace replaces the row for the same value.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ALIYUN_DOWNLOAD_DB_DATA_VID" +
                " ON \"ALIYUN_DOWNLOAD_DB_DATA\"" +
                " (\"VID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table together with its VID index, since SQLite drops a table's indexes with
        // it; ifExists avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALIYUN_DOWNLOAD_DB_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AliyunDownloadDbData entity) {
        // Resets every slot to NULL before binding. A statement may be reused for many entities,
        // and without this a field that is null now would be written with the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // Slots are 1-based, so each slot is the column ordinal plus one: id in slot 1, vid in
        // slot 2, up to format in slot 24. Each field is bound only when non-null, and its slot
        // stays NULL otherwise.
        Long id = entity.getId();
        if (id != null) {
            // A new entity has no id, so slot 1 stays NULL and SQLite assigns the row id on
            // insert. For example, saving an entity with only vid set writes a row with a fresh
            // _id, the vid, and NULL everywhere else.
            stmt.bindLong(1, id);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }
 
        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(3, course_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(5, section_id);
        }
 
        String course_title = entity.getCourse_title();
        if (course_title != null) {
            stmt.bindString(6, course_title);
        }
 
        String material_url = entity.getMaterial_url();
        if (material_url != null) {
            stmt.bindString(7, material_url);
        }
 
        String expire_time = entity.getExpire_time();
        if (expire_time != null) {
            stmt.bindString(8, expire_time);
        }
 
        String broadcast_time = entity.getBroadcast_time();
        if (broadcast_time != null) {
            stmt.bindString(9, broadcast_time);
        }
 
        String chat_room_id = entity.getChat_room_id();
        if (chat_room_id != null) {
            stmt.bindString(10, chat_room_id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(11, uid);
        }
 
        // Integer values go through bindLong, which widens them; the column type is INTEGER either
        // way, and readEntity reads them back with getInt.
        Integer is_public_course = entity.getIs_public_course();
        if (is_public_course != null) {
            stmt.bindLong(12, is_public_course);
        }
 
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(13, quality);
        }
 
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(14, cover_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }
 
        // duration and size are Long fields and bind to slots 16 and 17 without conversion.
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(16, duration);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(17, size);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(18, progress);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(19, status);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(20, path);
        }
 
        String track_index = entity.getTrack_index();
        if (track_index != null) {
            stmt.bindString(21, track_index);
        }
 
        Integer watched = entity.getWatched();
        if (watched != null) {
            stmt.bindLong(22, watched);
        }
 
        Integer vid_type = entity.getVid_type();
        if (vid_type != null) {
            stmt.bindLong(23, vid_type);
        }
 
        // format, the last field, takes slot 24; the slot count must match the 24 columns listed
        // in createTable.
        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(24, format);
        }
    }

    /**
     * Mirror of the method above for Android's own SQLiteStatement rather than greenDAO's
     * DatabaseStatement wrapper. Slot numbers and null handling are identical, and a change to one
     * overload must be copied into the other, or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AliyunDownloadDbData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }
 
        String course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindString(3, course_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(5, section_id);
        }
 
        String course_title = entity.getCourse_title();
        if (course_title != null) {
            stmt.bindString(6, course_title);
        }
 
        String material_url = entity.getMaterial_url();
        if (material_url != null) {
            stmt.bindString(7, material_url);
        }
 
        String expire_time = entity.getExpire_time();
        if (expire_time != null) {
            stmt.bindString(8, expire_time);
        }
 
        String broadcast_time = entity.getBroadcast_time();
        if (broadcast_time != null) {
            stmt.bindString(9, broadcast_time);
        }
 
        String chat_room_id = entity.getChat_room_id();
        if (chat_room_id != null) {
            stmt.bindString(10, chat_room_id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(11, uid);
        }
 
        // is_public_course is the first Integer column, in slot 12; like every field here, it is
        // skipped when null so the column stays NULL.
        Integer is_public_course = entity.getIs_public_course();
        if (is_public_course != null) {
            stmt.bindLong(12, is_public_course);
        }
 
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(13, quality);
        }
 
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(14, cover_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(16, duration);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(17, size);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(18, progress);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(19, status);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(20, path);
        }
 
        String track_index = entity.getTrack_index();
        if (track_index != null) {
            stmt.bindString(21, track_index);
        }
 
        Integer watched = entity.getWatched();
        if (watched != null) {
            stmt.bindLong(22, watched);
        }
 
        Integer vid_type = entity.getVid_type();
        if (vid_type != null) {
            stmt.bindLong(23, vid_type);
        }
 
        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(24, format);
        }
    }

    /**
     * offset is the cursor index where this entity's 24 columns begin, so the key is read from
     * column offset. A NULL _id yields a null key rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AliyunDownloadDbData readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity through the constructor that takes all 24 fields, so the argument
        // order must match the column order exactly. Each column is tested with isNull first, so a
        // NULL comes back as null rather than as whatever getLong, getInt or getString produce for
        // NULL. With offset 0, vid is read from column 1; with offset 10, it is read from column
        // 11.
        AliyunDownloadDbData entity = new AliyunDownloadDbData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // course_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapter_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // section_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // course_title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // material_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // expire_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // broadcast_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chat_room_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uid
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // is_public_course
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // quality
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cover_url
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // title
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // duration
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // size
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // progress
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // status
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // path
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // track_index
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // watched
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // vid_type
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // format
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AliyunDownloadDbData entity, int offset) {
        // Refills an existing entity in place from the same columns, id included. Unlike the
        // constructor path it keeps the same object, and a NULL column overwrites the field with
        // null rather than leaving the earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourse_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSection_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCourse_title(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaterial_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExpire_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBroadcast_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChat_room_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_public_course(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setQuality(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCover_url(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDuration(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSize(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setProgress(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setStatus(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTrack_index(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWatched(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setVid_type(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setFormat(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }

    @Override
    protected final Long updateKeyAfterInsert(AliyunDownloadDbData entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Because _id is INTEGER PRIMARY
        // KEY, that row id is the _id value, so the entity now carries its key; the same value is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AliyunDownloadDbData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AliyunDownloadDbData entity) {
        // Reads getId without a null check, so the entity must be non-null; an entity that has not
        // been inserted or given an id reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are changed in place here, by updateKeyAfterInsert and the three-argument
        // readEntity, so the DAO reports them as updateable.
        return true;
    }
    
}
