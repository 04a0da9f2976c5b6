/*
 * Maps BookUpdateTime entities to the BOOK_UPDATE_TIME table through greenDAO's AbstractDao,
 * storing one long value under each uid string key. createTable and dropTable manage the schema.
 * The bindValues overloads write an entity into a statement, and readKey and readEntity read it
 * back from a cursor starting at a given column offset.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.BookUpdateTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_UPDATE_TIME".
*/
public class BookUpdateTimeDao extends AbstractDao<BookUpdateTime, String> {

    public static final String TABLENAME = "BOOK_UPDATE_TIME";

    /**
     * Properties of entity BookUpdateTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        /**
         * The property is a primitive long, so the column is created NOT NULL and has no null
         * state to write or read.
         */
        public final static Property BookUpdateTime = new Property(1, long.class, "bookUpdateTime", false, "BOOK_UPDATE_TIME");
    }


    public BookUpdateTimeDao(DaoConfig config) {
        super(config);
    }
    
    public BookUpdateTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is the primary key, so each uid has at most one row.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_UPDATE_TIME\" (" +
                "\"UID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: uid
                "\"BOOK_UPDATE_TIME\" INTEGER NOT NULL );"); // 1: bookUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_UPDATE_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookUpdateTime entity) {
        // Clearing first leaves a null uid unbound, so it is not filled with the previous entity's
        // value.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        // The long is always bound because a primitive cannot be null; an unset value is stored as
        // 0.
        stmt.bindLong(2, entity.getBookUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookUpdateTime entity) {
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        stmt.bindLong(2, entity.getBookUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookUpdateTime readEntity(Cursor cursor, int offset) {
        // getLong is read with no isNull check because the column is declared NOT NULL.
        BookUpdateTime entity = new BookUpdateTime(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.getLong(offset + 1) // bookUpdateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookUpdateTime entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookUpdateTime(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BookUpdateTime entity, long rowId) {
        // The key is the uid the entity already holds, so the SQLite rowId is not used.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookUpdateTime entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookUpdateTime entity) {
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true makes greenDAO call updateKeyAfterInsert after an insert and attach the entity
        // under that key.
        return true;
    }
    
}
