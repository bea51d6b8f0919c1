/*
 * Maps PlaybackWatchRecordDbData objects to rows of the three-column PLAYBACK_WATCH_RECORD_DB_DATA
 * table through greenDAO's AbstractDao, with the Long _id column as the key. createTable also
 * builds a unique index on SECTION_ID, so the table holds at most one row per non-null section id.
 * bindValues writes the columns at indexes 1 to 3, and readEntity reads them back from positions
 * offset to offset + 2. After an insert, updateKeyAfterInsert copies the new row id onto the
 * entity.
 */
package com.valtarix.ixneren.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.dxkt.component.database.data.PlaybackWatchRecordDbData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLAYBACK_WATCH_RECORD_DB_DATA".
*/
public class PlaybackWatchRecordDbDataDao extends AbstractDao<PlaybackWatchRecordDbData, Long> {

    public static final String TABLENAME = "PLAYBACK_WATCH_RECORD_DB_DATA";

    /**
     * Properties of entity PlaybackWatchRecordDbData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which doubles as the cursor position relative
         * to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Section_id = new Property(1, String.class, "section_id", false, "SECTION_ID");
        /**
         * end_time is an int, stored as INTEGER NOT NULL, so it always holds a value.
         */
        public final static Property End_time = new Property(2, int.class, "end_time", false, "END_TIME");
    }


    public PlaybackWatchRecordDbDataDao(DaoConfig config) {
        super(config);
    }
    
    public PlaybackWatchRecordDbDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index below, so ifNotExists also lets index creation
        // be skipped when the index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created before the index because the index refers to it.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYBACK_WATCH_RECORD_DB_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SECTION_ID\" TEXT," + // 1: section_id
                "\"END_TIME\" INTEGER NOT NULL );"); // 2: end_time
        // Unique index on section_id, so insertOrReplace replaces the row for the same value.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PLAYBACK_WATCH_RECORD_DB_DATA_SECTION_ID" +
                " ON \"PLAYBACK_WATCH_RECORD_DB_DATA\"" +
                " (\"SECTION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYBACK_WATCH_RECORD_DB_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlaybackWatchRecordDbData entity) {
        // A null section_id is left unbound, and clearing first makes it NULL rather than a value
        // left over from an earlier entity. SQLite's unique index treats NULLs as distinct, so
        // several rows may have a null section_id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(2, section_id);
        }
        // The int end_time is widened to long for binding.
        stmt.bindLong(3, entity.getEnd_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlaybackWatchRecordDbData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(2, section_id);
        }
        stmt.bindLong(3, entity.getEnd_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first of this entity's columns; offset 3 would read cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlaybackWatchRecordDbData readEntity(Cursor cursor, int offset) {
        // Reads by position: with offset 0, id is column 0, section_id is column 1 and end_time is
        // column 2.
        PlaybackWatchRecordDbData entity = new PlaybackWatchRecordDbData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // section_id
            cursor.getInt(offset + 2) // end_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlaybackWatchRecordDbData entity, int offset) {
        // Refills an existing instance from the same positions as the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSection_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnd_time(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(PlaybackWatchRecordDbData entity, long rowId) {
        // Writing SQLite's row id back makes hasKey true for this entity afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlaybackWatchRecordDbData entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlaybackWatchRecordDbData entity) {
        // Dereferences entity, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities may be updated by their key.
        return true;
    }
    
}
