/*
 * Maps MyTestTotal objects to rows of the MY_TEST_TOTAL table and back for greenDAO's AbstractDao,
 * with 14 columns that are all NOT NULL. The entity has no primary-key property. The DAO's key
 * type is Void, readKey and getKey always return null, and hasKey is always false, so nothing here
 * identifies a row by key, and rows are reached through queries on Properties. T_ID carries a
 * UNIQUE constraint, so at most one row exists per tId. Property ordinals give the column order,
 * the bind indices minus one and the cursor offsets.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.MyTestTotal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_TEST_TOTAL".
*/
public class MyTestTotalDao extends AbstractDao<MyTestTotal, Void> {

    /**
     * Table name used, double-quoted, by createTable and dropTable.
     */
    public static final String TABLENAME = "MY_TEST_TOTAL";

    /**
     * Properties of entity MyTestTotal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 match the column order. No property carries the primary-key flag.
         */
        public final static Property Statu = new Property(0, String.class, "statu", false, "STATU");
        /**
         * tId is the column createTable marks UNIQUE.
         */
        public final static Property TId = new Property(1, String.class, "tId", false, "T_ID");
        public final static Property CatalogId = new Property(2, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property CorrectAnswer = new Property(3, String.class, "correctAnswer", false, "CORRECT_ANSWER");
        public final static Property Analyse = new Property(4, String.class, "analyse", false, "ANALYSE");
        public final static Property SelectAnswer = new Property(5, String.class, "selectAnswer", false, "SELECT_ANSWER");
        public final static Property TextbookId = new Property(6, String.class, "textbookId", false, "TEXTBOOK_ID");
        public final static Property AnswerList = new Property(7, String.class, "answerList", false, "ANSWER_LIST");
        public final static Property IsFrom = new Property(8, String.class, "isFrom", false, "IS_FROM");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property TSubject = new Property(10, int.class, "tSubject", false, "T_SUBJECT");
        /**
         * CURRENT_TIME is an SQLite keyword, usable as a column name only because createTable
         * double-quotes it.
         */
        public final static Property CurrentTime = new Property(11, String.class, "currentTime", false, "CURRENT_TIME");
        /**
         * Stored as INTEGER 1 or 0.
         */
        public final static Property IsCollect = new Property(12, boolean.class, "isCollect", false, "IS_COLLECT");
        public final static Property Sort = new Property(13, int.class, "sort", false, "SORT");
    }


    public MyTestTotalDao(DaoConfig config) {
        super(config);
    }
    
    public MyTestTotalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no PRIMARY KEY declared, SQLite still gives each row its implicit rowid, which this
        // DAO never reads. T_ID is NOT NULL UNIQUE, so a plain insert of a second row with an
        // existing tId fails with a constraint error, while the other columns may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_TEST_TOTAL\" (" +
                "\"STATU\" TEXT NOT NULL ," + // 0: statu
                "\"T_ID\" TEXT NOT NULL UNIQUE ," + // 1: tId
                "\"CATALOG_ID\" TEXT NOT NULL ," + // 2: catalogId
                "\"CORRECT_ANSWER\" TEXT NOT NULL ," + // 3: correctAnswer
                "\"ANALYSE\" TEXT NOT NULL ," + // 4: analyse
                "\"SELECT_ANSWER\" TEXT NOT NULL ," + // 5: selectAnswer
                "\"TEXTBOOK_ID\" TEXT NOT NULL ," + // 6: textbookId
                "\"ANSWER_LIST\" TEXT NOT NULL ," + // 7: answerList
                "\"IS_FROM\" TEXT NOT NULL ," + // 8: isFrom
                "\"TITLE\" TEXT NOT NULL ," + // 9: title
                "\"T_SUBJECT\" INTEGER NOT NULL ," + // 10: tSubject
                "\"CURRENT_TIME\" TEXT NOT NULL ," + // 11: currentTime
                "\"IS_COLLECT\" INTEGER NOT NULL ," + // 12: isCollect
                "\"SORT\" INTEGER NOT NULL );"); // 13: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is absent. Dropping deletes every row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_TEST_TOTAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyTestTotal entity) {
        // Resets all parameters to NULL before binding. Every index from 1 to 14 is then bound, so
        // no earlier value survives.
        stmt.clearBindings();
        // Every column is @NotNull, so Strings are bound without a null check. A null String
        // makes bindString throw IllegalArgumentException.
        stmt.bindString(1, entity.getStatu());
        // tId is bound at index 2, and this is the value the UNIQUE constraint checks.
        stmt.bindString(2, entity.getTId());
        stmt.bindString(3, entity.getCatalogId());
        stmt.bindString(4, entity.getCorrectAnswer());
        stmt.bindString(5, entity.getAnalyse());
        stmt.bindString(6, entity.getSelectAnswer());
        stmt.bindString(7, entity.getTextbookId());
        stmt.bindString(8, entity.getAnswerList());
        stmt.bindString(9, entity.getIsFrom());
        stmt.bindString(10, entity.getTitle());
        stmt.bindLong(11, entity.getTSubject());
        stmt.bindString(12, entity.getCurrentTime());
        stmt.bindLong(13, entity.getIsCollect() ? 1L: 0L);
        // sort is the last parameter, at index 14. There is no key column to bind.
        stmt.bindLong(14, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyTestTotal entity) {
        // Same fourteen bindings for the raw SQLiteStatement. Both overloads must stay in step.
        stmt.clearBindings();
        stmt.bindString(1, entity.getStatu());
        stmt.bindString(2, entity.getTId());
        stmt.bindString(3, entity.getCatalogId());
        stmt.bindString(4, entity.getCorrectAnswer());
        stmt.bindString(5, entity.getAnalyse());
        stmt.bindString(6, entity.getSelectAnswer());
        stmt.bindString(7, entity.getTextbookId());
        stmt.bindString(8, entity.getAnswerList());
        stmt.bindString(9, entity.getIsFrom());
        stmt.bindString(10, entity.getTitle());
        stmt.bindLong(11, entity.getTSubject());
        stmt.bindString(12, entity.getCurrentTime());
        stmt.bindLong(13, entity.getIsCollect() ? 1L: 0L);
        stmt.bindLong(14, entity.getSort());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because there is no key column. offset is not used.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MyTestTotal readEntity(Cursor cursor, int offset) {
        // Reads the 14 columns in property order with no null checks, since every column is NOT
        // NULL.
        MyTestTotal entity = new MyTestTotal(
            cursor.getString(offset + 0), // statu
            cursor.getString(offset + 1), // tId
            cursor.getString(offset + 2), // catalogId
            cursor.getString(offset + 3), // correctAnswer
            cursor.getString(offset + 4), // analyse
            cursor.getString(offset + 5), // selectAnswer
            cursor.getString(offset + 6), // textbookId
            cursor.getString(offset + 7), // answerList
            cursor.getString(offset + 8), // isFrom
            cursor.getString(offset + 9), // title
            cursor.getInt(offset + 10), // tSubject
            cursor.getString(offset + 11), // currentTime
            cursor.getShort(offset + 12) != 0, // isCollect
            cursor.getInt(offset + 13) // sort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTestTotal entity, int offset) {
        // Setter path that overwrites an existing instance, with the same offsets as the
        // constructor path.
        entity.setStatu(cursor.getString(offset + 0));
        entity.setTId(cursor.getString(offset + 1));
        entity.setCatalogId(cursor.getString(offset + 2));
        entity.setCorrectAnswer(cursor.getString(offset + 3));
        entity.setAnalyse(cursor.getString(offset + 4));
        entity.setSelectAnswer(cursor.getString(offset + 5));
        entity.setTextbookId(cursor.getString(offset + 6));
        entity.setAnswerList(cursor.getString(offset + 7));
        entity.setIsFrom(cursor.getString(offset + 8));
        entity.setTitle(cursor.getString(offset + 9));
        entity.setTSubject(cursor.getInt(offset + 10));
        entity.setCurrentTime(cursor.getString(offset + 11));
        // Any non-zero stored value reads as true.
        entity.setIsCollect(cursor.getShort(offset + 12) != 0);
        entity.setSort(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MyTestTotal entity, long rowId) {
        // No key property, so the SQLite rowId is not kept.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MyTestTotal entity) {
        // Always null, even for a non-null entity, because the entity has no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MyTestTotal entity) {
        // Without a key property no entity counts as stored.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. The setters used by readEntity(Cursor, MyTestTotal, int) allow an existing
        // instance to be refilled.
        return true;
    }
    
}
