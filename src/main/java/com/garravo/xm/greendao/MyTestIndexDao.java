/*
 * Maps MyTestIndex objects to rows of the MY_TEST_INDEX table and back for greenDAO's AbstractDao,
 * which drives the inserts, loads and refreshes that call these methods. The ten property ordinals
 * fix the column order in createTable, the bind indices (ordinal plus one) and the cursor offsets
 * in readEntity and readKey. The String key tIdAndUid sits in the middle of the row at ordinal 5,
 * not at the end. Five nullable text columns come before it and four NOT NULL integer columns
 * after it.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.MyTestIndex;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_TEST_INDEX".
*/
public class MyTestIndexDao extends AbstractDao<MyTestIndex, String> {

    /**
     * Table name used, double-quoted, by createTable and dropTable.
     */
    public static final String TABLENAME = "MY_TEST_INDEX";

    /**
     * Properties of entity MyTestIndex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the CREATE TABLE column order. TIdAndUid, at 5, is the only property
         * flagged as primary key.
         */
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        public final static Property TextbookId = new Property(1, String.class, "textbookId", false, "TEXTBOOK_ID");
        public final static Property IsFrom = new Property(2, String.class, "isFrom", false, "IS_FROM");
        public final static Property TId = new Property(3, String.class, "tId", false, "T_ID");
        public final static Property CatalogId = new Property(4, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property TIdAndUid = new Property(5, String.class, "tIdAndUid", true, "T_ID_AND_UID");
        /**
         * INDEX is an SQL keyword. createTable double-quotes every column name, which is what lets
         * INDEX serve as one.
         */
        public final static Property Index = new Property(6, int.class, "index", false, "INDEX");
        public final static Property Position = new Property(7, int.class, "position", false, "POSITION");
        public final static Property Number = new Property(8, int.class, "number", false, "NUMBER");
        /**
         * Kept as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsError = new Property(9, boolean.class, "isError", false, "IS_ERROR");
    }


    public MyTestIndexDao(DaoConfig config) {
        super(config);
    }
    
    public MyTestIndexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call on an existing table a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column T_ID_AND_UID is PRIMARY KEY NOT NULL, so SQLite refuses a NULL key, and a
        // duplicate key on a plain insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_TEST_INDEX\" (" +
                "\"UID\" TEXT," + // 0: uid
                "\"TEXTBOOK_ID\" TEXT," + // 1: textbookId
                "\"IS_FROM\" TEXT," + // 2: isFrom
                "\"T_ID\" TEXT," + // 3: tId
                "\"CATALOG_ID\" TEXT," + // 4: catalogId
                "\"T_ID_AND_UID\" TEXT PRIMARY KEY NOT NULL ," + // 5: tIdAndUid
                "\"INDEX\" INTEGER NOT NULL ," + // 6: index
                "\"POSITION\" INTEGER NOT NULL ," + // 7: position
                "\"NUMBER\" INTEGER NOT NULL ," + // 8: number
                "\"IS_ERROR\" INTEGER NOT NULL );"); // 9: isError
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is absent. Dropping removes all stored rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_TEST_INDEX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyTestIndex entity) {
        // Resets every parameter to NULL, so each null String skipped below is stored as NULL
        // instead of an earlier bound value.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(2, textbookId);
        }
 
        String isFrom = entity.getIsFrom();
        if (isFrom != null) {
            stmt.bindString(3, isFrom);
        }
 
        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(4, tId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(5, catalogId);
        }
 
        // Key goes to index 6 (ordinal 5 plus one). If it is null, the parameter stays NULL and
        // the NOT NULL constraint rejects the row.
        String tIdAndUid = entity.getTIdAndUid();
        if (tIdAndUid != null) {
            stmt.bindString(6, tIdAndUid);
        }
        // index, position, number and isError are primitives with NOT NULL columns, so they are
        // always bound. isError is written as 1 or 0.
        stmt.bindLong(7, entity.getIndex());
        stmt.bindLong(8, entity.getPosition());
        stmt.bindLong(9, entity.getNumber());
        stmt.bindLong(10, entity.getIsError() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyTestIndex entity) {
        // Mirror of the DatabaseStatement overload for the raw SQLiteStatement. Indices and values
        // must stay identical in both.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(2, textbookId);
        }
 
        String isFrom = entity.getIsFrom();
        if (isFrom != null) {
            stmt.bindString(3, isFrom);
        }
 
        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(4, tId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(5, catalogId);
        }
 
        String tIdAndUid = entity.getTIdAndUid();
        if (tIdAndUid != null) {
            stmt.bindString(6, tIdAndUid);
        }
        stmt.bindLong(7, entity.getIndex());
        stmt.bindLong(8, entity.getPosition());
        stmt.bindLong(9, entity.getNumber());
        stmt.bindLong(10, entity.getIsError() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is this entity's column 5. With offset 0 that is cursor column 5; with the
        // entity starting at column 10 of a join it is column 15.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    /** @inheritdoc */
    @Override
    public MyTestIndex readEntity(Cursor cursor, int offset) {
        // Constructor path, in property order. Text columns go through isNull so NULL becomes
        // null, and the int columns are read directly.
        MyTestIndex entity = new MyTestIndex(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // textbookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isFrom
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // catalogId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tIdAndUid
            cursor.getInt(offset + 6), // index
            cursor.getInt(offset + 7), // position
            cursor.getInt(offset + 8), // number
            cursor.getShort(offset + 9) != 0 // isError
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTestIndex entity, int offset) {
        // Setter path for refreshing an existing instance, with the same offsets as the
        // constructor path.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTextbookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCatalogId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTIdAndUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIndex(cursor.getInt(offset + 6));
        entity.setPosition(cursor.getInt(offset + 7));
        entity.setNumber(cursor.getInt(offset + 8));
        // Any non-zero stored value reads as true, matching the 1 or 0 written by bindValues.
        entity.setIsError(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MyTestIndex entity, long rowId) {
        // The key is tIdAndUid itself, so the SQLite rowId is ignored.
        return entity.getTIdAndUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyTestIndex entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getTIdAndUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MyTestIndex entity) {
        // Dereferences entity, so it must be non-null. A set tIdAndUid is all that makes an entity
        // count as keyed.
        return entity.getTIdAndUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. The setters exist that let readEntity(Cursor, MyTestIndex, int) update an
        // instance in place.
        return true;
    }
    
}
