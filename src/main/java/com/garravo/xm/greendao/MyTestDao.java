/*
 * Maps MyTest objects to MY_TEST through greenDAO's AbstractDao with Void as the key type, because
 * none of its three text columns is a primary key. Every key method therefore returns null or
 * false, rows can only be found through queries on the Properties columns, and nothing prevents
 * two rows with the same uid and textbookId.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.MyTest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_TEST".
*/
public class MyTestDao extends AbstractDao<MyTest, Void> {

    public static final String TABLENAME = "MY_TEST";

    /**
     * Properties of entity MyTest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * All three Property objects carry primary-key flag false, which is what leaves this DAO
         * without a key.
         */
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        public final static Property Mytest_data = new Property(1, String.class, "mytest_data", false, "MYTEST_DATA");
        public final static Property TextbookId = new Property(2, String.class, "textbookId", false, "TEXTBOOK_ID");
    }


    public MyTestDao(DaoConfig config) {
        super(config);
    }
    
    public MyTestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so SQLite keeps only its hidden rowid, which this DAO
        // never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_TEST\" (" +
                "\"UID\" TEXT," + // 0: uid
                "\"MYTEST_DATA\" TEXT," + // 1: mytest_data
                "\"TEXTBOOK_ID\" TEXT);"); // 2: textbookId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_TEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyTest entity) {
        // Clearing first keeps a null field NULL instead of a value bound for an earlier entity.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String mytest_data = entity.getMytest_data();
        if (mytest_data != null) {
            stmt.bindString(2, mytest_data);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            // textbookId is ordinal 2, so it is bound at index 3.
            stmt.bindString(3, textbookId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyTest entity) {
        // Same three bindings for the platform SQLiteStatement; both overloads must stay alike.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String mytest_data = entity.getMytest_data();
        if (mytest_data != null) {
            stmt.bindString(2, mytest_data);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(3, textbookId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the cursor is not touched.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MyTest readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 fills uid, column 1 mytest_data and column 2 textbookId; NULL
        // columns give null.
        MyTest entity = new MyTest(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mytest_data
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // textbookId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTest entity, int offset) {
        // Overwrites all three fields of the passed object from the current row.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMytest_data(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTextbookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MyTest entity, long rowId) {
        // No key property, so the SQLite rowId is not kept.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MyTest entity) {
        // Always null, so no operation that works by key can find a MyTest.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MyTest entity) {
        // Without a key property no entity counts as stored.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
