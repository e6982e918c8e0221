/*
 * Maps KValueInfo objects to rows of green_kv for greenDAO: a long _id key plus key, value and
 * notis text columns. Writes go through bindValues and reads through readEntity, and both follow
 * the column order 0-3 fixed by Properties and createTable, so a change to one must be made in
 * all. Unlike the other DAOs shown, this one reads and writes the entity's fields directly instead
 * of through getters.
 */
package com.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.model.KValueInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "green_kv" (键值表), in the form greenDAO generates; the column names are the ones
 * KValueService's queries read.
 */
public class KValueInfoDao extends AbstractDao<KValueInfo, Long> {

    public static final String TABLENAME = "green_kv";

    /**
     * Properties of entity KValueInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0-3 equal the cursor offsets in readEntity; the bind index in bindValues is the
         * ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "key");
        public final static Property Value = new Property(2, String.class, "value", false, "value");
        public final static Property Notis = new Property(3, String.class, "notis", false, "NOTIS");
    }

    public KValueInfoDao(DaoConfig config) {
        super(config);
    }

    public KValueInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite makes it the rowid and may
        // reuse the id of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"green_kv\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"key\" TEXT," + // 1: key
                "\"value\" TEXT," + // 2: value
                "\"NOTIS\" TEXT);"); // 3: notis
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"green_kv\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KValueInfo entity) {
        // greenDAO reuses prepared statements, so clearing first makes a null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        // A null id stays unbound, so SQLite assigns a new rowid on insert.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.key != null) {
            stmt.bindString(2, entity.key);
        }
        if (entity.value != null) {
            stmt.bindString(3, entity.value);
        }
        if (entity.notis != null) {
            stmt.bindString(4, entity.notis);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KValueInfo entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.key != null) {
            stmt.bindString(2, entity.key);
        }
        if (entity.value != null) {
            stmt.bindString(3, entity.value);
        }
        if (entity.notis != null) {
            stmt.bindString(4, entity.notis);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a joined row whose columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public KValueInfo readEntity(Cursor cursor, int offset) {
        KValueInfo entity = new KValueInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KValueInfo entity, int offset) {
        // Each column is checked for NULL so a missing id stays null instead of getLong turning it
        // into 0.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.key = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.value = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.notis = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(KValueInfo entity, long rowId) {
        // The rowid is the _id here, so the entity's id matches the stored key; the first row in
        // an empty table gets 1.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(KValueInfo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KValueInfo entity) {
        // Reads the field of the entity directly, so a null entity throws here, while getKey
        // returns null for it.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write the new key back into the entity after insert through
        // updateKeyAfterInsert.
        return true;
    }

}
