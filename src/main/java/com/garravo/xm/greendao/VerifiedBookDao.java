/*
 * Maps VerifiedBook entities to rows of the SQLite table VERIFIED_BOOK for greenDAO, with six TEXT
 * columns and BOOK_CODE as the string primary key. Everything works by position, so four things
 * must stay in step: the Properties ordinals 0-5, the column order in createTable, the statement
 * bind indexes 1-6 and the cursor offsets offset+0 to offset+5. AbstractDao calls bindValues to
 * fill insert and update statements and readEntity or readKey to turn cursor rows back into
 * entities. getKey, hasKey and updateKeyAfterInsert make book_code the entity's identity.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.VerifiedBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VERIFIED_BOOK".
*/
public class VerifiedBookDao extends AbstractDao<VerifiedBook, String> {

    /**
     * createTable and dropTable spell the quoted table name out rather than using this constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "VERIFIED_BOOK";

    /**
     * Properties of entity VerifiedBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; readKey and getKey read this same column, and
         * the other five properties follow in table order.
         */
        public final static Property Book_code = new Property(0, String.class, "book_code", true, "BOOK_CODE");
        public final static Property PubName = new Property(1, String.class, "pubName", false, "PUB_NAME");
        public final static Property Book_name = new Property(2, String.class, "book_name", false, "BOOK_NAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Cover_pic = new Property(4, String.class, "cover_pic", false, "COVER_PIC");
        public final static Property Uid = new Property(5, String.class, "uid", false, "UID");
    }


    public VerifiedBookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only hand config, and the session when given, to AbstractDao.
     */
    public VerifiedBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order because bindValues and readEntity address
        // them by position.
        db.execSQL("CREATE TABLE " + constraint + "\"VERIFIED_BOOK\" (" +
                "\"BOOK_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: book_code
                "\"PUB_NAME\" TEXT," + // 1: pubName
                "\"BOOK_NAME\" TEXT," + // 2: book_name
                "\"AUTHOR\" TEXT," + // 3: author
                "\"COVER_PIC\" TEXT," + // 4: cover_pic
                "\"UID\" TEXT);"); // 5: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERIFIED_BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VerifiedBook entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL; without it
        // a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // The bind index is the ordinal plus one because SQLite parameters start at 1, so
        // book_code, ordinal 0, goes to index 1.
        String book_code = entity.getBook_code();
        // A null book_code leaves the key parameter NULL, which the NOT NULL primary key rejects
        // on insert.
        if (book_code != null) {
            stmt.bindString(1, book_code);
        }
 
        String pubName = entity.getPubName();
        if (pubName != null) {
            stmt.bindString(2, pubName);
        }
 
        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(3, book_name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String cover_pic = entity.getCover_pic();
        if (cover_pic != null) {
            stmt.bindString(5, cover_pic);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VerifiedBook entity) {
        // Same bindings as the DatabaseStatement overload but on the platform SQLiteStatement; the
        // two bodies must be kept identical.
        stmt.clearBindings();
 
        String book_code = entity.getBook_code();
        if (book_code != null) {
            stmt.bindString(1, book_code);
        }
 
        String pubName = entity.getPubName();
        if (pubName != null) {
            stmt.bindString(2, pubName);
        }
 
        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(3, book_name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String cover_pic = entity.getCover_pic();
        if (cover_pic != null) {
            stmt.bindString(5, cover_pic);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: 0 for a plain query, higher when
        // another entity's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VerifiedBook readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals; a NULL column yields null instead of calling
        // getString.
        VerifiedBook entity = new VerifiedBook(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // book_code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pubName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover_pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VerifiedBook entity, int offset) {
        // Refills an existing entity in place, reading the same positions as the constructing
        // readEntity.
        entity.setBook_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPubName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover_pic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VerifiedBook entity, long rowId) {
        // The key is book_code itself, so the SQLite rowId is ignored.
        return entity.getBook_code();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VerifiedBook entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getBook_code();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VerifiedBook entity) {
        // Unlike getKey, this expects a non-null entity; it is false only when book_code is null.
        return entity.getBook_code() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao run updates against existing rows by key.
        return true;
    }
    
}
