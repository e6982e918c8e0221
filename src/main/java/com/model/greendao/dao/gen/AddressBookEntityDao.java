/*
 * Maps AddressBookEntity to the ADDRESS_BOOK_ENTITY table, whose only column is the _id key.
 * Insert binds the id when present, reads build the entity from column 0 at the given offset, and
 * updateKeyAfterInsert writes the generated id back. The DaoMaster in this package creates, drops
 * and registers it.
 */
package com.model.greendao.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.model.greendao.bean.AddressBookEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS_BOOK_ENTITY" (手机通讯录导入), in the form greenDAO generates.
 */
public class AddressBookEntityDao extends AbstractDao<AddressBookEntity, Long> {

    public static final String TABLENAME = "ADDRESS_BOOK_ENTITY";

    /**
     * Properties of entity AddressBookEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public AddressBookEntityDao(DaoConfig config) {
        super(config);
    }

    public AddressBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT means SQLite never reuses an id: with ids 1-3 present and row 3 deleted,
        // the next insert still gets 4.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BOOK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BOOK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBookEntity entity) {
        // Resetting all bindings makes a null id bind as NULL, so SQLite generates the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is the only parameter and matches column ordinal 0.
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBookEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddressBookEntity readEntity(Cursor cursor, int offset) {
        // Reads through the one-argument constructor; a NULL _id gives a null id rather than 0.
        AddressBookEntity entity = new AddressBookEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressBookEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(AddressBookEntity entity, long rowId) {
        // Stores the key SQLite generated, which for this table is the row's _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressBookEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddressBookEntity entity) {
        // Calls a method on the entity, so a null entity throws here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO set the key on the entity after insert.
        return true;
    }

}
