/*
 * Maps BookShelfDB objects to rows of the BOOK_SHELF_DB table for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates, loads or deletes. Each of the nine fields has
 * one Property ordinal, and that ordinal fixes three things that must stay in step: the column's
 * position in createTable, the statement index used when binding (ordinal plus one) and the cursor
 * column read back (offset plus ordinal). The String key is the uidAndBookId column, which the
 * table declares as its text primary key; every other column may hold NULL.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.BookShelfDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_SHELF_DB".
*/
public class BookShelfDBDao extends AbstractDao<BookShelfDB, String> {

    /**
     * This value must equal the name quoted in createTable and dropTable, which write it out as a
     * literal rather than reading this constant.
     */
    public static final String TABLENAME = "BOOK_SHELF_DB";

    /**
     * Properties of entity BookShelfDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * conditions built from these use the column name, so renaming a column means changing it
         * both here and in the SQL of createTable.
         */
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        public final static Property TextbookId = new Property(1, String.class, "textbookId", false, "TEXTBOOK_ID");
        public final static Property Tname = new Property(2, String.class, "tname", false, "TNAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Cover_pic = new Property(4, String.class, "cover_pic", false, "COVER_PIC");
        public final static Property PubName = new Property(5, String.class, "pubName", false, "PUB_NAME");
        /**
         * The only Long field: it is stored in an INTEGER column, bound with bindLong and read
         * with getLong, while every other column is TEXT.
         */
        public final static Property BookGroupId = new Property(6, Long.class, "bookGroupId", false, "BOOK_GROUP_ID");
        public final static Property Category = new Property(7, String.class, "category", false, "CATEGORY");
        /**
         * The one Property flagged as primary key, so this field is the DAO's identity; getKey,
         * hasKey, readKey and updateKeyAfterInsert all use it.
         */
        public final static Property UidAndBookId = new Property(8, String.class, "uidAndBookId", true, "UID_AND_BOOK_ID");
    }


    public BookShelfDBDao(DaoConfig config) {
        super(config);
    }
    
    public BookShelfDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // for an existing table; with false it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_DB\" (" +
                "\"UID\" TEXT," + // 0: uid
                "\"TEXTBOOK_ID\" TEXT," + // 1: textbookId
                "\"TNAME\" TEXT," + // 2: tname
                "\"AUTHOR\" TEXT," + // 3: author
                "\"COVER_PIC\" TEXT," + // 4: cover_pic
                "\"PUB_NAME\" TEXT," + // 5: pubName
                "\"BOOK_GROUP_ID\" INTEGER," + // 6: bookGroupId
                "\"CATEGORY\" TEXT," + // 7: category
                "\"UID_AND_BOOK_ID\" TEXT PRIMARY KEY NOT NULL );"); // 8: uidAndBookId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfDB entity) {
        // Statements are reused between entities, so bindings are cleared first; a null field is
        // then skipped and stays NULL instead of keeping the value bound for an earlier entity.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(2, textbookId);
        }
 
        String tname = entity.getTname();
        if (tname != null) {
            stmt.bindString(3, tname);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String cover_pic = entity.getCover_pic();
        if (cover_pic != null) {
            stmt.bindString(5, cover_pic);
        }
 
        String pubName = entity.getPubName();
        if (pubName != null) {
            stmt.bindString(6, pubName);
        }
 
        Long bookGroupId = entity.getBookGroupId();
        if (bookGroupId != null) {
            // Index 7 is ordinal 6 plus one; the Long is unboxed here, which is why the null check
            // has to come first.
            stmt.bindLong(7, bookGroupId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }
 
        String uidAndBookId = entity.getUidAndBookId();
        if (uidAndBookId != null) {
            // A null key is left unbound, and the NOT NULL primary key then makes SQLite reject
            // the insert.
            stmt.bindString(9, uidAndBookId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfDB entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // both must be changed together.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(2, textbookId);
        }
 
        String tname = entity.getTname();
        if (tname != null) {
            stmt.bindString(3, tname);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String cover_pic = entity.getCover_pic();
        if (cover_pic != null) {
            stmt.bindString(5, cover_pic);
        }
 
        String pubName = entity.getPubName();
        if (pubName != null) {
            stmt.bindString(6, pubName);
        }
 
        Long bookGroupId = entity.getBookGroupId();
        if (bookGroupId != null) {
            stmt.bindLong(7, bookGroupId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }
 
        String uidAndBookId = entity.getUidAndBookId();
        if (uidAndBookId != null) {
            stmt.bindString(9, uidAndBookId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ninth column, so it is read at offset plus 8; offset is where this
        // entity's columns begin in the cursor row, 0 for a plain query on this table.
        return cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public BookShelfDB readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which must match the ordinals: with offset 0, column
        // 6 becomes bookGroupId and column 8 uidAndBookId. isNull is checked first so a NULL
        // column gives null rather than a default such as 0.
        BookShelfDB entity = new BookShelfDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // textbookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover_pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pubName
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // bookGroupId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // uidAndBookId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookShelfDB entity, int offset) {
        // Refills an existing object in place from the current row, field by field, with the same
        // null handling as the constructor path.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTextbookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover_pic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPubName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookGroupId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUidAndBookId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BookShelfDB entity, long rowId) {
        // The key is uidAndBookId itself, so the SQLite rowId is ignored.
        return entity.getUidAndBookId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookShelfDB entity) {
        // Returns null for a null entity, unlike hasKey, which dereferences its argument and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getUidAndBookId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookShelfDB entity) {
        // greenDAO's save uses this to choose an update when a key is present and an insert
        // otherwise.
        return entity.getUidAndBookId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
