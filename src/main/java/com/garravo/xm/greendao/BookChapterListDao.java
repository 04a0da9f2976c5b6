/*
 * Maps BookChapterList entities to rows of the BOOK_CHAPTER_LIST table through greenDAO's
 * AbstractDao, keyed by the string chapter_id. createTable and dropTable manage the schema. The
 * bindValues overloads copy an entity's four fields into a statement, and readKey and readEntity
 * turn cursor columns back into values. Column order is shared by the Properties ordinals, the
 * CREATE TABLE text, the 1-based bind indexes and the 0-based cursor offsets, so all four must
 * change together.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.BookChapterList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_CHAPTER_LIST".
*/
public class BookChapterListDao extends AbstractDao<BookChapterList, String> {

    public static final String TABLENAME = "BOOK_CHAPTER_LIST";

    /**
     * Properties of entity BookChapterList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and cursor, and true marks
         * chapter_id as the primary key.
         */
        public final static Property Chapter_id = new Property(0, String.class, "chapter_id", true, "CHAPTER_ID");
        public final static Property Chapter_name = new Property(1, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Book_code = new Property(2, String.class, "book_code", false, "BOOK_CODE");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
    }


    public BookChapterListDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor so the DAO belongs to that session.
     */
    public BookChapterListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_LIST\" (" +
                "\"CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: chapter_id
                "\"CHAPTER_NAME\" TEXT," + // 1: chapter_name
                "\"BOOK_CODE\" TEXT," + // 2: book_code
                "\"UID\" TEXT);"); // 3: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapterList entity) {
        // Statements are reused, so clearing first means a field that is null this time stays
        // unbound and is stored as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            // Bind indexes are one above the property ordinal: chapter_id at ordinal 0 binds to
            // index 1, and uid at ordinal 3 binds to index 4.
            stmt.bindString(1, chapter_id);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(2, chapter_name);
        }
 
        String book_code = entity.getBook_code();
        if (book_code != null) {
            stmt.bindString(3, book_code);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
    }

    /**
     * Does the same binding for a plain Android SQLiteStatement instead of greenDAO's
     * DatabaseStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapterList entity) {
        stmt.clearBindings();
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(1, chapter_id);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(2, chapter_name);
        }
 
        String book_code = entity.getBook_code();
        if (book_code != null) {
            stmt.bindString(3, book_code);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key comes from the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookChapterList readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes a null field.
        BookChapterList entity = new BookChapterList(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chapter_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapter_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookChapterList entity, int offset) {
        entity.setChapter_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapter_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BookChapterList entity, long rowId) {
        // The key is the chapter_id string the entity already holds, so the SQLite rowId is
        // ignored.
        return entity.getChapter_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookChapterList entity) {
        if(entity != null) {
            return entity.getChapter_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookChapterList entity) {
        // An entity whose chapter_id is null counts as having no key.
        return entity.getChapter_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
