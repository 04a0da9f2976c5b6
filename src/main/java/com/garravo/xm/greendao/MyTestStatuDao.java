/*
 * Maps MyTestStatu objects to rows of the MY_TEST_STATU table and back for greenDAO's AbstractDao.
 * Every one of the 16 columns is NOT NULL, so bindValues binds each field unconditionally and
 * readEntity reads each column without isNull checks. All String fields of an entity must
 * therefore be set before it is written. Each property's ordinal is its column position, its bind
 * index minus one and its cursor offset. The String tIdAndUid, at ordinal 15 in the last column,
 * is the primary key.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.MyTestStatu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_TEST_STATU".
*/
public class MyTestStatuDao extends AbstractDao<MyTestStatu, String> {

    /**
     * Table name used, double-quoted, in createTable and dropTable.
     */
    public static final String TABLENAME = "MY_TEST_STATU";

    /**
     * Properties of entity MyTestStatu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 15 must follow the CREATE TABLE column order, the bind indices minus one
         * and the cursor offsets.
         */
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        public final static Property Statu = new Property(1, String.class, "statu", false, "STATU");
        public final static Property TId = new Property(2, String.class, "tId", false, "T_ID");
        public final static Property CatalogId = new Property(3, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property CorrectAnswer = new Property(4, String.class, "correctAnswer", false, "CORRECT_ANSWER");
        public final static Property Analyse = new Property(5, String.class, "analyse", false, "ANALYSE");
        public final static Property SelectAnswer = new Property(6, String.class, "selectAnswer", false, "SELECT_ANSWER");
        public final static Property TextbookId = new Property(7, String.class, "textbookId", false, "TEXTBOOK_ID");
        public final static Property AnswerList = new Property(8, String.class, "answerList", false, "ANSWER_LIST");
        public final static Property IsFrom = new Property(9, String.class, "isFrom", false, "IS_FROM");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property TSubject = new Property(11, int.class, "tSubject", false, "T_SUBJECT");
        /**
         * CURRENT_TIME is an SQLite keyword. createTable double-quotes every column name, so it is
         * taken as a column name rather than the current time.
         */
        public final static Property CurrentTime = new Property(12, String.class, "currentTime", false, "CURRENT_TIME");
        /**
         * Stored as INTEGER 1 or 0.
         */
        public final static Property IsCollect = new Property(13, boolean.class, "isCollect", false, "IS_COLLECT");
        public final static Property Sort = new Property(14, int.class, "sort", false, "SORT");
        /**
         * Primary key in the last column, which is why readKey reads offset + 15.
         */
        public final static Property TIdAndUid = new Property(15, String.class, "tIdAndUid", true, "T_ID_AND_UID");
    }


    public MyTestStatuDao(DaoConfig config) {
        super(config);
    }
    
    public MyTestStatuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column is NOT NULL, and T_ID_AND_UID is also the PRIMARY KEY, so SQLite rejects a
        // duplicate key on a plain insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_TEST_STATU\" (" +
                "\"UID\" TEXT NOT NULL ," + // 0: uid
                "\"STATU\" TEXT NOT NULL ," + // 1: statu
                "\"T_ID\" TEXT NOT NULL ," + // 2: tId
                "\"CATALOG_ID\" TEXT NOT NULL ," + // 3: catalogId
                "\"CORRECT_ANSWER\" TEXT NOT NULL ," + // 4: correctAnswer
                "\"ANALYSE\" TEXT NOT NULL ," + // 5: analyse
                "\"SELECT_ANSWER\" TEXT NOT NULL ," + // 6: selectAnswer
                "\"TEXTBOOK_ID\" TEXT NOT NULL ," + // 7: textbookId
                "\"ANSWER_LIST\" TEXT NOT NULL ," + // 8: answerList
                "\"IS_FROM\" TEXT NOT NULL ," + // 9: isFrom
                "\"TITLE\" TEXT NOT NULL ," + // 10: title
                "\"T_SUBJECT\" INTEGER NOT NULL ," + // 11: tSubject
                "\"CURRENT_TIME\" TEXT NOT NULL ," + // 12: currentTime
                "\"IS_COLLECT\" INTEGER NOT NULL ," + // 13: isCollect
                "\"SORT\" INTEGER NOT NULL ," + // 14: sort
                "\"T_ID_AND_UID\" TEXT PRIMARY KEY NOT NULL );"); // 15: tIdAndUid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is missing. Dropping deletes all rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_TEST_STATU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyTestStatu entity) {
        // Resets all parameters to NULL first. Since every index from 1 to 16 is then bound,
        // nothing from an earlier binding on this statement remains.
        stmt.clearBindings();
        // Every column is @NotNull, so Strings are bound without a null check. A null String
        // makes bindString throw IllegalArgumentException.
        stmt.bindString(1, entity.getUid());
        stmt.bindString(2, entity.getStatu());
        stmt.bindString(3, entity.getTId());
        stmt.bindString(4, entity.getCatalogId());
        stmt.bindString(5, entity.getCorrectAnswer());
        stmt.bindString(6, entity.getAnalyse());
        stmt.bindString(7, entity.getSelectAnswer());
        stmt.bindString(8, entity.getTextbookId());
        stmt.bindString(9, entity.getAnswerList());
        stmt.bindString(10, entity.getIsFrom());
        stmt.bindString(11, entity.getTitle());
        // tSubject, isCollect and sort are primitives bound with bindLong. isCollect becomes 1 or
        // 0.
        stmt.bindLong(12, entity.getTSubject());
        stmt.bindString(13, entity.getCurrentTime());
        stmt.bindLong(14, entity.getIsCollect() ? 1L: 0L);
        stmt.bindLong(15, entity.getSort());
        // The key is bound last, at index 16 (ordinal 15 plus one).
        stmt.bindString(16, entity.getTIdAndUid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyTestStatu entity) {
        // Same sixteen bindings for the raw SQLiteStatement. Both overloads must keep identical
        // indices.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUid());
        stmt.bindString(2, entity.getStatu());
        stmt.bindString(3, entity.getTId());
        stmt.bindString(4, entity.getCatalogId());
        stmt.bindString(5, entity.getCorrectAnswer());
        stmt.bindString(6, entity.getAnalyse());
        stmt.bindString(7, entity.getSelectAnswer());
        stmt.bindString(8, entity.getTextbookId());
        stmt.bindString(9, entity.getAnswerList());
        stmt.bindString(10, entity.getIsFrom());
        stmt.bindString(11, entity.getTitle());
        stmt.bindLong(12, entity.getTSubject());
        stmt.bindString(13, entity.getCurrentTime());
        stmt.bindLong(14, entity.getIsCollect() ? 1L: 0L);
        stmt.bindLong(15, entity.getSort());
        stmt.bindString(16, entity.getTIdAndUid());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check because the key column is NOT NULL. Offset 0 reads column 15; an entity
        // starting at column 3 of a join reads column 18.
        return cursor.getString(offset + 15);
    }    

    /** @inheritdoc */
    @Override
    public MyTestStatu readEntity(Cursor cursor, int offset) {
        // Reads all 16 columns in property order with no null checks, since the schema allows no
        // NULL.
        MyTestStatu entity = new MyTestStatu(
            cursor.getString(offset + 0), // uid
            cursor.getString(offset + 1), // statu
            cursor.getString(offset + 2), // tId
            cursor.getString(offset + 3), // catalogId
            cursor.getString(offset + 4), // correctAnswer
            cursor.getString(offset + 5), // analyse
            cursor.getString(offset + 6), // selectAnswer
            cursor.getString(offset + 7), // textbookId
            cursor.getString(offset + 8), // answerList
            cursor.getString(offset + 9), // isFrom
            cursor.getString(offset + 10), // title
            cursor.getInt(offset + 11), // tSubject
            cursor.getString(offset + 12), // currentTime
            cursor.getShort(offset + 13) != 0, // isCollect
            cursor.getInt(offset + 14), // sort
            cursor.getString(offset + 15) // tIdAndUid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTestStatu entity, int offset) {
        // Setter path for an existing instance, with the same offsets as the constructor path.
        entity.setUid(cursor.getString(offset + 0));
        entity.setStatu(cursor.getString(offset + 1));
        entity.setTId(cursor.getString(offset + 2));
        entity.setCatalogId(cursor.getString(offset + 3));
        entity.setCorrectAnswer(cursor.getString(offset + 4));
        entity.setAnalyse(cursor.getString(offset + 5));
        entity.setSelectAnswer(cursor.getString(offset + 6));
        entity.setTextbookId(cursor.getString(offset + 7));
        entity.setAnswerList(cursor.getString(offset + 8));
        entity.setIsFrom(cursor.getString(offset + 9));
        entity.setTitle(cursor.getString(offset + 10));
        entity.setTSubject(cursor.getInt(offset + 11));
        entity.setCurrentTime(cursor.getString(offset + 12));
        // Any non-zero value reads as true, matching the 1 or 0 from bindValues.
        entity.setIsCollect(cursor.getShort(offset + 13) != 0);
        entity.setSort(cursor.getInt(offset + 14));
        entity.setTIdAndUid(cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MyTestStatu entity, long rowId) {
        // The key is tIdAndUid itself, so the SQLite rowId is ignored.
        return entity.getTIdAndUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyTestStatu entity) {
        // Null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getTIdAndUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MyTestStatu entity) {
        // Dereferences entity, so a null entity is not allowed here.
        return entity.getTIdAndUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. The setters used by readEntity(Cursor, MyTestStatu, int) let an existing
        // instance be overwritten.
        return true;
    }
    
}
