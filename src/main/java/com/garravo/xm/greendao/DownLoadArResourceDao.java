/*
 * Maps DownLoadArResource objects to rows of DOWN_LOAD_AR_RESOURCE through greenDAO's AbstractDao,
 * which calls these overrides to bind values for insert and update, to build objects from query
 * cursors and to find each object's key. All eleven fields are strings kept in TEXT columns; the
 * last, uidAndName, is the text primary key, so at most one row exists per uidAndName value.
 * Column position, Property ordinal, statement index minus one and cursor offset all share one
 * numbering, from uid at 0 to uidAndName at 10.
 */
package com.garravo.xm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garravo.xm.bean.greendao.DownLoadArResource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_AR_RESOURCE".
*/
public class DownLoadArResourceDao extends AbstractDao<DownLoadArResource, String> {

    /**
     * Matches the literal quoted in createTable and dropTable; all three have to change together.
     */
    public static final String TABLENAME = "DOWN_LOAD_AR_RESOURCE";

    /**
     * Properties of entity DownLoadArResource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals count from 0 while statement indices in bindValues count from 1, so ordinal n
         * is bound at n plus 1.
         */
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        public final static Property MatchPicName = new Property(1, String.class, "matchPicName", false, "MATCH_PIC_NAME");
        public final static Property MatchPicUrl = new Property(2, String.class, "matchPicUrl", false, "MATCH_PIC_URL");
        public final static Property MatchpicId = new Property(3, String.class, "matchpicId", false, "MATCHPIC_ID");
        public final static Property ResUrl = new Property(4, String.class, "resUrl", false, "RES_URL");
        public final static Property Tb_id = new Property(5, String.class, "tb_id", false, "TB_ID");
        public final static Property Res_page = new Property(6, String.class, "res_page", false, "RES_PAGE");
        public final static Property PicName = new Property(7, String.class, "picName", false, "PIC_NAME");
        /**
         * CURRENT_TIME is an SQLite keyword; the double quotes in createTable make it an ordinary
         * column name. The value is kept as plain text.
         */
        public final static Property CurrentTime = new Property(8, String.class, "currentTime", false, "CURRENT_TIME");
        public final static Property Design_pic = new Property(9, String.class, "design_pic", false, "DESIGN_PIC");
        /**
         * Primary-key flag true: getKey, hasKey, readKey and updateKeyAfterInsert all work on this
         * field.
         */
        public final static Property UidAndName = new Property(10, String.class, "uidAndName", true, "UID_AND_NAME");
    }


    public DownLoadArResourceDao(DaoConfig config) {
        super(config);
    }
    
    public DownLoadArResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable TEXT except UID_AND_NAME, which is declared TEXT PRIMARY KEY
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_AR_RESOURCE\" (" +
                "\"UID\" TEXT," + // 0: uid
                "\"MATCH_PIC_NAME\" TEXT," + // 1: matchPicName
                "\"MATCH_PIC_URL\" TEXT," + // 2: matchPicUrl
                "\"MATCHPIC_ID\" TEXT," + // 3: matchpicId
                "\"RES_URL\" TEXT," + // 4: resUrl
                "\"TB_ID\" TEXT," + // 5: tb_id
                "\"RES_PAGE\" TEXT," + // 6: res_page
                "\"PIC_NAME\" TEXT," + // 7: picName
                "\"CURRENT_TIME\" TEXT," + // 8: currentTime
                "\"DESIGN_PIC\" TEXT," + // 9: design_pic
                "\"UID_AND_NAME\" TEXT PRIMARY KEY NOT NULL );"); // 10: uidAndName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; without it, dropping a table that is not
        // there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_AR_RESOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadArResource entity) {
        // Cleared because prepared statements are reused; a null field then stays NULL rather than
        // carrying a value bound for an earlier entity.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String matchPicName = entity.getMatchPicName();
        if (matchPicName != null) {
            stmt.bindString(2, matchPicName);
        }
 
        String matchPicUrl = entity.getMatchPicUrl();
        if (matchPicUrl != null) {
            stmt.bindString(3, matchPicUrl);
        }
 
        String matchpicId = entity.getMatchpicId();
        if (matchpicId != null) {
            stmt.bindString(4, matchpicId);
        }
 
        String resUrl = entity.getResUrl();
        if (resUrl != null) {
            stmt.bindString(5, resUrl);
        }
 
        String tb_id = entity.getTb_id();
        if (tb_id != null) {
            stmt.bindString(6, tb_id);
        }
 
        String res_page = entity.getRes_page();
        if (res_page != null) {
            stmt.bindString(7, res_page);
        }
 
        String picName = entity.getPicName();
        if (picName != null) {
            stmt.bindString(8, picName);
        }
 
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            // currentTime is ordinal 8, so it is bound at index 9.
            stmt.bindString(9, currentTime);
        }
 
        String design_pic = entity.getDesign_pic();
        if (design_pic != null) {
            stmt.bindString(10, design_pic);
        }
 
        String uidAndName = entity.getUidAndName();
        if (uidAndName != null) {
            // Skipped when null like the other fields, but since this is the NOT NULL key column,
            // a missing value makes the insert fail.
            stmt.bindString(11, uidAndName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadArResource entity) {
        // Mirrors the DatabaseStatement version for the platform SQLiteStatement; the two must
        // bind the same indices.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String matchPicName = entity.getMatchPicName();
        if (matchPicName != null) {
            stmt.bindString(2, matchPicName);
        }
 
        String matchPicUrl = entity.getMatchPicUrl();
        if (matchPicUrl != null) {
            stmt.bindString(3, matchPicUrl);
        }
 
        String matchpicId = entity.getMatchpicId();
        if (matchpicId != null) {
            stmt.bindString(4, matchpicId);
        }
 
        String resUrl = entity.getResUrl();
        if (resUrl != null) {
            stmt.bindString(5, resUrl);
        }
 
        String tb_id = entity.getTb_id();
        if (tb_id != null) {
            stmt.bindString(6, tb_id);
        }
 
        String res_page = entity.getRes_page();
        if (res_page != null) {
            stmt.bindString(7, res_page);
        }
 
        String picName = entity.getPicName();
        if (picName != null) {
            stmt.bindString(8, picName);
        }
 
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(9, currentTime);
        }
 
        String design_pic = entity.getDesign_pic();
        if (design_pic != null) {
            stmt.bindString(10, design_pic);
        }
 
        String uidAndName = entity.getUidAndName();
        if (uidAndName != null) {
            stmt.bindString(11, uidAndName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // uidAndName is the eleventh column, read at offset plus 10; offset is the index of this
        // entity's first column in the cursor row.
        return cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }    

    /** @inheritdoc */
    @Override
    public DownLoadArResource readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so SQL NULL becomes null; with offset 0, column 8
        // fills currentTime and column 10 fills uidAndName, matching constructor order.
        DownLoadArResource entity = new DownLoadArResource(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // matchPicName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // matchPicUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // matchpicId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // resUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tb_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // res_page
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currentTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // design_pic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // uidAndName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownLoadArResource entity, int offset) {
        // Overwrites every field of the given object, the key included, from the current cursor
        // row.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMatchPicName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMatchPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMatchpicId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTb_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRes_page(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCurrentTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDesign_pic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUidAndName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DownLoadArResource entity, long rowId) {
        // The key is uidAndName itself, so the SQLite rowId is ignored.
        return entity.getUidAndName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DownLoadArResource entity) {
        // A null entity gives a null key here; hasKey below has no such guard and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getUidAndName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DownLoadArResource entity) {
        // greenDAO's save relies on this: a non-null uidAndName is updated as an existing row, a
        // null one is inserted.
        return entity.getUidAndName() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
