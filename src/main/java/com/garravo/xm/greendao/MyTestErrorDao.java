/*
 * Maps MyTestError objects to rows of the MY_TEST_ERROR SQLite table and back, on top of
 * greenDAO's AbstractDao, which calls these methods when it inserts, updates, loads and refreshes
 * entities. Each of the 14 properties has one ordinal, used three ways: as the column position in
 * createTable, as the bind index minus one in bindValues, and as the distance from the start
 * column in readEntity and readKey. The String tIdAndUid is the primary key. The other text
 * columns may hold NULL, while the int and boolean columns are NOT NULL. createTable must have run
 * before any other call touches the table.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.MyTestError;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_TEST_ERROR".
*/
public class MyTestErrorDao extends AbstractDao<MyTestError, String> {

    /**
     * Table name as it appears, double-quoted, in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "MY_TEST_ERROR";

    /**
     * Properties of entity MyTestError.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 must match the column order in createTable, the bind indices (ordinal
         * plus one) in bindValues and the cursor offsets in readEntity. TIdAndUid is the only
         * property whose primary-key flag is true.
         */
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        public final static Property TId = new Property(1, String.class, "tId", false, "T_ID");
        public final static Property CatalogId = new Property(2, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property CorrectAnswer = new Property(3, String.class, "correctAnswer", false, "CORRECT_ANSWER");
        public final static Property Analyse = new Property(4, String.class, "analyse", false, "ANALYSE");
        public final static Property SelectAnswer = new Property(5, String.class, "selectAnswer", false, "SELECT_ANSWER");
        public final static Property TextbookId = new Property(6, String.class, "textbookId", false, "TEXTBOOK_ID");
        public final static Property AnswerList = new Property(7, String.class, "answerList", false, "ANSWER_LIST");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        /**
         * TSubject, IsCollect and Sort are Java primitives, which is why their columns are INTEGER
         * NOT NULL and why bindValues binds them with no null check.
         */
        public final static Property TSubject = new Property(9, int.class, "tSubject", false, "T_SUBJECT");
        public final static Property Error_statu = new Property(10, String.class, "error_statu", false, "ERROR_STATU");
        public final static Property IsCollect = new Property(11, boolean.class, "isCollect", false, "IS_COLLECT");
        public final static Property Sort = new Property(12, int.class, "sort", false, "SORT");
        /**
         * Primary key and the last column (ordinal 13), which is why readKey reads offset + 13.
         */
        public final static Property TIdAndUid = new Property(13, String.class, "tIdAndUid", true, "T_ID_AND_UID");
    }


    /**
     * Builds the DAO from its DaoConfig alone, passing no DaoSession to AbstractDao.
     */
    public MyTestErrorDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao along with the config.
     */
    public MyTestErrorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // T_ID_AND_UID is declared PRIMARY KEY NOT NULL, so SQLite rejects a row with a NULL key,
        // and a plain insert of a second row with the same key.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_TEST_ERROR\" (" +
                "\"UID\" TEXT," + // 0: uid
                "\"T_ID\" TEXT," + // 1: tId
                "\"CATALOG_ID\" TEXT," + // 2: catalogId
                "\"CORRECT_ANSWER\" TEXT," + // 3: correctAnswer
                "\"ANALYSE\" TEXT," + // 4: analyse
                "\"SELECT_ANSWER\" TEXT," + // 5: selectAnswer
                "\"TEXTBOOK_ID\" TEXT," + // 6: textbookId
                "\"ANSWER_LIST\" TEXT," + // 7: answerList
                "\"TITLE\" TEXT," + // 8: title
                "\"T_SUBJECT\" INTEGER NOT NULL ," + // 9: tSubject
                "\"ERROR_STATU\" TEXT," + // 10: error_statu
                "\"IS_COLLECT\" INTEGER NOT NULL ," + // 11: isCollect
                "\"SORT\" INTEGER NOT NULL ," + // 12: sort
                "\"T_ID_AND_UID\" TEXT PRIMARY KEY NOT NULL );"); // 13: tIdAndUid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent is not an error. All rows of
        // the table are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_TEST_ERROR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyTestError entity) {
        // Clearing first sets every parameter to NULL. A null field whose bind is skipped below is
        // therefore stored as NULL, rather than keeping a value bound earlier on this statement.
        stmt.clearBindings();
 
        // Parameters are 1-based: uid at ordinal 0 goes to index 1, and so on up to tIdAndUid at
        // ordinal 13, index 14.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(2, tId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(3, catalogId);
        }
 
        String correctAnswer = entity.getCorrectAnswer();
        if (correctAnswer != null) {
            stmt.bindString(4, correctAnswer);
        }
 
        String analyse = entity.getAnalyse();
        if (analyse != null) {
            stmt.bindString(5, analyse);
        }
 
        String selectAnswer = entity.getSelectAnswer();
        if (selectAnswer != null) {
            stmt.bindString(6, selectAnswer);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(7, textbookId);
        }
 
        String answerList = entity.getAnswerList();
        if (answerList != null) {
            stmt.bindString(8, answerList);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        stmt.bindLong(10, entity.getTSubject());
 
        String error_statu = entity.getError_statu();
        if (error_statu != null) {
            stmt.bindString(11, error_statu);
        }
        // true is stored as 1 and false as 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(12, entity.getIsCollect() ? 1L: 0L);
        stmt.bindLong(13, entity.getSort());
 
        // If the key is null, parameter 14 stays NULL and SQLite rejects the row because of the
        // NOT NULL constraint.
        String tIdAndUid = entity.getTIdAndUid();
        if (tIdAndUid != null) {
            stmt.bindString(14, tIdAndUid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyTestError entity) {
        // Same bindings for the raw android SQLiteStatement. Both overloads must bind the same
        // values at the same indices, or stored rows would differ with the statement type
        // AbstractDao hands in.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(2, tId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(3, catalogId);
        }
 
        String correctAnswer = entity.getCorrectAnswer();
        if (correctAnswer != null) {
            stmt.bindString(4, correctAnswer);
        }
 
        String analyse = entity.getAnalyse();
        if (analyse != null) {
            stmt.bindString(5, analyse);
        }
 
        String selectAnswer = entity.getSelectAnswer();
        if (selectAnswer != null) {
            stmt.bindString(6, selectAnswer);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(7, textbookId);
        }
 
        String answerList = entity.getAnswerList();
        if (answerList != null) {
            stmt.bindString(8, answerList);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        stmt.bindLong(10, entity.getTSubject());
 
        String error_statu = entity.getError_statu();
        if (error_statu != null) {
            stmt.bindString(11, error_statu);
        }
        stmt.bindLong(12, entity.getIsCollect() ? 1L: 0L);
        stmt.bindLong(13, entity.getSort());
 
        String tIdAndUid = entity.getTIdAndUid();
        if (tIdAndUid != null) {
            stmt.bindString(14, tIdAndUid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 0 the key is
        // column 13; with the entity starting at column 5 of a joined query it is column 18. A
        // NULL key comes back as null.
        return cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
    }    

    /** @inheritdoc */
    @Override
    public MyTestError readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the constructor, in property order. Each nullable text
        // column is checked with isNull first, so SQL NULL becomes a Java null.
        MyTestError entity = new MyTestError(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // catalogId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // correctAnswer
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // analyse
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // selectAnswer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // textbookId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // answerList
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.getInt(offset + 9), // tSubject
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // error_statu
            cursor.getShort(offset + 11) != 0, // isCollect
            cursor.getInt(offset + 12), // sort
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // tIdAndUid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTestError entity, int offset) {
        // Refills an existing instance through its setters, using the same offsets and null
        // handling as the constructor path above.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCatalogId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCorrectAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnalyse(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSelectAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTextbookId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnswerList(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTSubject(cursor.getInt(offset + 9));
        entity.setError_statu(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsCollect(cursor.getShort(offset + 11) != 0);
        entity.setSort(cursor.getInt(offset + 12));
        entity.setTIdAndUid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MyTestError entity, long rowId) {
        // The key is tIdAndUid itself, so the SQLite rowId is ignored.
        return entity.getTIdAndUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyTestError entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getTIdAndUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MyTestError entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. An entity counts as
        // keyed as soon as tIdAndUid is set.
        return entity.getTIdAndUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. Every field has a setter, which readEntity(Cursor, MyTestError, int) uses
        // to overwrite an existing instance.
        return true;
    }
    
}
