/*
 * Maps UserStudyTimeRecordDbData objects through greenDAO to a four-column SQLite table keyed by
 * an auto-increment _id, with a unique index on USER_ID. createTable and dropTable manage the
 * schema, bindValues writes an entity into a statement, and readKey and readEntity rebuild keys
 * and objects from a cursor. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes (ordinal + 1) and the cursor offsets (offset + ordinal) all share one column layout and
 * must be changed together.
 */
package com.valtarix.ixneren.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.dxkt.component.database.data.UserStudyTimeRecordDbData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_STUDY_TIME_RECORD_DB_DATA".
*/
public class UserStudyTimeRecordDbDataDao extends AbstractDao<UserStudyTimeRecordDbData, Long> {

    /**
     * The name is repeated literally in createTable and dropTable, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "USER_STUDY_TIME_RECORD_DB_DATA";

    /**
     * Properties of entity UserStudyTimeRecordDbData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The property names keep the entity's underscore field names, while the column names are
         * upper case; QueryBuilder conditions should use these constants rather than raw strings.
         */
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Study_time = new Property(2, int.class, "study_time", false, "STUDY_TIME");
        public final static Property Update_time = new Property(3, int.class, "update_time", false, "UPDATE_TIME");
    }


    public UserStudyTimeRecordDbDataDao(DaoConfig config) {
        super(config);
    }
    
    public UserStudyTimeRecordDbDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same IF NOT EXISTS prefix also guards the index creation. SQLite treats NULLs as
        // distinct in a unique index, so several rows with a null user_id can coexist and are
        // never replaced by one another.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STUDY_TIME_RECORD_DB_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"STUDY_TIME\" INTEGER NOT NULL," + // 2: study_time
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 3: update_time
        // Unique index on user_id, so insertOrReplace replaces the row for the same value.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_STUDY_TIME_RECORD_DB_DATA_USER_ID" +
                " ON \"USER_STUDY_TIME_RECORD_DB_DATA\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table makes execSQL fail; dropping the table also drops
        // its USER_ID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_STUDY_TIME_RECORD_DB_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserStudyTimeRecordDbData entity) {
        // Clearing first means a skipped null user_id is bound as NULL rather than keeping a value
        // left from a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        // Study time and update time are primitive ints, bound unconditionally into their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getStudy_time());
        stmt.bindLong(4, entity.getUpdate_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserStudyTimeRecordDbData entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must keep
        // the same order and null checks.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        stmt.bindLong(3, entity.getStudy_time());
        stmt.bindLong(4, entity.getUpdate_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the given offset; a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserStudyTimeRecordDbData readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0 to 3, and the isNull checks turn NULL columns into
        // null for the boxed id and the String.
        UserStudyTimeRecordDbData entity = new UserStudyTimeRecordDbData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.getInt(offset + 2), // study_time
            cursor.getInt(offset + 3) // update_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserStudyTimeRecordDbData entity, int offset) {
        // Refills an existing object in place with the same mapping as the constructor form,
        // overwriting all four fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudy_time(cursor.getInt(offset + 2));
        entity.setUpdate_time(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserStudyTimeRecordDbData entity, long rowId) {
        // Copies the new row id into the entity, so after inserting into an empty table getId()
        // returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserStudyTimeRecordDbData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserStudyTimeRecordDbData entity) {
        // Reads from entity without a check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks the entity as changeable by AbstractDao, matching the setters used in
        // updateKeyAfterInsert and in the in-place readEntity.
        return true;
    }
    
}
