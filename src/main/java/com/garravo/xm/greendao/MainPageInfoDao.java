/*
 * Stores MainPageInfo objects in MAIN_PAGE_INFO through greenDAO's AbstractDao, as one text
 * primary key, uid, and one text payload, main_data. Because the key is the first column, readKey
 * reads at offset plus 0, and the table holds at most one row for each uid value.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.MainPageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAIN_PAGE_INFO".
*/
public class MainPageInfoDao extends AbstractDao<MainPageInfo, String> {

    public static final String TABLENAME = "MAIN_PAGE_INFO";

    /**
     * Properties of entity MainPageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Here the key is ordinal 0, so it is also bound first, at statement index 1, and read at
         * offset plus 0.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Main_data = new Property(1, String.class, "main_data", false, "MAIN_DATA");
    }


    public MainPageInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MainPageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is the NOT NULL primary key, so a plain insert with a null uid or with a uid already
        // stored fails; MAIN_DATA may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_PAGE_INFO\" (" +
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"MAIN_DATA\" TEXT);"); // 1: main_data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_PAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainPageInfo entity) {
        // Bindings are cleared so a null main_data is written as NULL instead of a value left from
        // an earlier bind.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String main_data = entity.getMain_data();
        if (main_data != null) {
            stmt.bindString(2, main_data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainPageInfo entity) {
        // The same two bindings for the platform SQLiteStatement; keep both overloads alike.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String main_data = entity.getMain_data();
        if (main_data != null) {
            stmt.bindString(2, main_data);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key and the first entity column are the same column, so this and readEntity both
        // read uid at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MainPageInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 gives uid and column 1 main_data; isNull keeps SQL NULL as Java
        // null.
        MainPageInfo entity = new MainPageInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // main_data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainPageInfo entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMain_data(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MainPageInfo entity, long rowId) {
        // The key is uid itself, so the SQLite rowId is ignored.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MainPageInfo entity) {
        if(entity != null) {
            // A null entity yields a null key.
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MainPageInfo entity) {
        // save treats a non-null uid as an existing row to update, and a null uid as a new row to
        // insert.
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
