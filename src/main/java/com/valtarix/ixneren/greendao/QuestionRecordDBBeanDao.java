/*
 * Maps QuestionRecordDBBean objects to rows of one SQLite table through greenDAO. The static
 * createTable and dropTable methods manage the schema, bindValues copies an entity's fields into
 * an insert or update statement, and readKey and readEntity rebuild keys and objects from a cursor
 * row. Column position is shared by four places that must change together: the Properties
 * ordinals, the CREATE TABLE column order, the bind indexes (ordinal + 1) and the cursor reads
 * (offset + ordinal). The key is the auto-increment _id column, which updateKeyAfterInsert copies
 * back into the entity after an insert.
 */
package com.valtarix.ixneren.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.dxkt.modules.tiku.bean.QuestionRecordDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QUESTION_RECORD_DBBEAN".
*/
public class QuestionRecordDBBeanDao extends AbstractDao<QuestionRecordDBBean, Long> {

    /**
     * The same table name is also written out literally in createTable and dropTable, so a rename
     * has to touch all three.
     */
    public static final String TABLENAME = "QUESTION_RECORD_DBBEAN";

    /**
     * Properties of entity QuestionRecordDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position used by the reads and binds below, and true
         * marks Id as the only primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PaperID = new Property(1, String.class, "paperID", false, "PAPER_ID");
        public final static Property PaperTitle = new Property(2, String.class, "paperTitle", false, "PAPER_TITLE");
        public final static Property RecodeData = new Property(3, String.class, "recodeData", false, "RECODE_DATA");
        /**
         * Index, Type, Time, Usertime and AnswerCount are primitives, so their columns are NOT
         * NULL and are bound and read without null checks.
         */
        public final static Property Index = new Property(4, int.class, "index", false, "INDEX");
        public final static Property RecodeImage = new Property(5, String.class, "recodeImage", false, "RECODE_IMAGE");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Usertime = new Property(8, int.class, "usertime", false, "USERTIME");
        public final static Property AnswerCount = new Property(9, int.class, "answerCount", false, "ANSWER_COUNT");
    }


    public QuestionRecordDBBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only forward to AbstractDao; this one also hands over the DaoSession that
     * owns the DAO.
     */
    public QuestionRecordDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, and the column names
        // are quoted so that INDEX, an SQL keyword, is accepted as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_RECORD_DBBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAPER_ID\" TEXT," + // 1: paperID
                "\"PAPER_TITLE\" TEXT," + // 2: paperTitle
                "\"RECODE_DATA\" TEXT," + // 3: recodeData
                "\"INDEX\" INTEGER NOT NULL," + // 4: index
                "\"RECODE_IMAGE\" TEXT," + // 5: recodeImage
                "\"TYPE\" INTEGER NOT NULL," + // 6: type
                "\"TIME\" INTEGER NOT NULL," + // 7: time
                "\"USERTIME\" INTEGER NOT NULL," + // 8: usertime
                "\"ANSWER_COUNT\" INTEGER NOT NULL );"); // 9: answerCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_RECORD_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionRecordDBBean entity) {
        // Clearing first leaves every parameter NULL, so a null field that is skipped below is
        // written as NULL rather than keeping a value bound for an earlier entity on a reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite assign the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paperID = entity.getPaperID();
        if (paperID != null) {
            stmt.bindString(2, paperID);
        }
 
        String paperTitle = entity.getPaperTitle();
        if (paperTitle != null) {
            stmt.bindString(3, paperTitle);
        }
 
        String recodeData = entity.getRecodeData();
        if (recodeData != null) {
            stmt.bindString(4, recodeData);
        }
        // The int getters widen to long for bindLong, and primitives cannot be null, so these
        // parameters are always bound.
        stmt.bindLong(5, entity.getIndex());
 
        String recodeImage = entity.getRecodeImage();
        if (recodeImage != null) {
            stmt.bindString(6, recodeImage);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getUsertime());
        stmt.bindLong(10, entity.getAnswerCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionRecordDBBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay identical in order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paperID = entity.getPaperID();
        if (paperID != null) {
            stmt.bindString(2, paperID);
        }
 
        String paperTitle = entity.getPaperTitle();
        if (paperTitle != null) {
            stmt.bindString(3, paperTitle);
        }
 
        String recodeData = entity.getRecodeData();
        if (recodeData != null) {
            stmt.bindString(4, recodeData);
        }
        stmt.bindLong(5, entity.getIndex());
 
        String recodeImage = entity.getRecodeImage();
        if (recodeImage != null) {
            stmt.bindString(6, recodeImage);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getUsertime());
        stmt.bindLong(10, entity.getAnswerCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor row; with offset 0 the key is
        // read from column 0, and a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionRecordDBBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so a NULL becomes null instead of 0 or an
        // empty value; the NOT NULL primitive columns are read directly in the same order as the
        // CREATE TABLE.
        QuestionRecordDBBean entity = new QuestionRecordDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paperID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paperTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recodeData
            cursor.getInt(offset + 4), // index
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recodeImage
            cursor.getInt(offset + 6), // type
            cursor.getLong(offset + 7), // time
            cursor.getInt(offset + 8), // usertime
            cursor.getInt(offset + 9) // answerCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionRecordDBBean entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor form
        // above, overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPaperID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPaperTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecodeData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIndex(cursor.getInt(offset + 4));
        entity.setRecodeImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setUsertime(cursor.getInt(offset + 8));
        entity.setAnswerCount(cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(QuestionRecordDBBean entity, long rowId) {
        // Writes the SQLite row id back so the entity now has its key; inserting an entity with a
        // null id into an empty table gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuestionRecordDBBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionRecordDBBean entity) {
        // Unlike getKey this reads from entity directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks the entity as changeable by AbstractDao, which matches the setters called in
        // updateKeyAfterInsert and in the in-place readEntity.
        return true;
    }
    
}
