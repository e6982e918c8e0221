/*
 * Maps CustomerGroupBean to CUSTOMER_GROUP_BEAN: autoId is the AUTOINCREMENT _id key, id and name
 * are nullable text, and count is an integer column that is never NULL. Only these four stored
 * properties cross over; the bean's customerList and checked are neither bound nor read.
 * bindValues and both readEntity methods follow the order of Properties and createTable, 1-based
 * for binding and offset-based for reading.
 */
package com.model.greendao.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.model.greendao.bean.CustomerGroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOMER_GROUP_BEAN" (客户分组缓存), in the form greenDAO generates.
 */
public class CustomerGroupBeanDao extends AbstractDao<CustomerGroupBean, Long> {

    public static final String TABLENAME = "CUSTOMER_GROUP_BEAN";

    /**
     * Properties of entity CustomerGroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The local key is autoId, not id. The Id property below is an ordinary text column named
         * ID, so lookups by key use the row id, while lookups by group id need a query on Id.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
    }

    public CustomerGroupBeanDao(DaoConfig config) {
        super(config);
    }

    public CustomerGroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // COUNT is NOT NULL because the entity field is a primitive int and is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"COUNT\" INTEGER NOT NULL );"); // 3: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerGroupBean entity) {
        // Clearing first makes a null id or name bind as SQL NULL instead of a leftover value.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            // A null autoId stays unbound, so insert lets SQLite pick the next key.
            stmt.bindLong(1, autoId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Bound without a check; an unset count stores 0.
        stmt.bindLong(4, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerGroupBean entity) {
        // Same bindings for the platform statement type; the two overloads must stay identical.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomerGroupBean readEntity(Cursor cursor, int offset) {
        // count is read with getInt and no NULL check, which relies on the NOT NULL column.
        CustomerGroupBean entity = new CustomerGroupBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomerGroupBean entity, int offset) {
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Fills an existing bean; its transient list and checked flag keep whatever values they
        // had.
        entity.setCount(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomerGroupBean entity, long rowId) {
        // Writes the generated key into autoId and leaves the group id text untouched.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomerGroupBean entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerGroupBean entity) {
        // Tests autoId, so a bean that has only a group id still counts as having no key.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
