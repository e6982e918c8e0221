/*
 * Maps CustomerListBean to the fourteen-column CUSTOMER_LIST_BEAN table. Eleven properties are
 * plain text and is_star is a NOT NULL integer; label_path, a list of strings on the bean, is
 * stored as a JSON array in one text column through a shared Gson instance. Writes go through
 * bindValues, which skips nulls by way of the private bindString helpers. Reads go through
 * readEntity, which uses str for NULL-checked text and turns label_path back from JSON. Properties
 * and createTable fix the column order, and the bind indexes and cursor offsets must match it.
 */
package com.model.greendao.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.greendao.bean.CustomerListBean;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOMER_LIST_BEAN" (客户缓存), in the form greenDAO generates.
 * label_path (group ids) is kept as a JSON array text column.
 */
public class CustomerListBeanDao extends AbstractDao<CustomerListBean, Long> {

    public static final String TABLENAME = "CUSTOMER_LIST_BEAN";

    /**
     * Properties of entity CustomerListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0-13 equal the cursor offsets in readEntity, and the bind index is the ordinal
         * plus one; for example Label_path, ordinal 13, binds at 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Recent_use_time = new Property(1, String.class, "recent_use_time", false, "RECENT_USE_TIME");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Remarks_name = new Property(4, String.class, "remarks_name", false, "REMARKS_NAME");
        public final static Property Nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property Sort_name = new Property(6, String.class, "sort_name", false, "SORT_NAME");
        public final static Property Chart = new Property(7, String.class, "chart", false, "CHART");
        public final static Property StoreLabel = new Property(8, String.class, "storeLabel", false, "STORE_LABEL");
        public final static Property StoreCreateTime = new Property(9, String.class, "storeCreateTime", false, "STORE_CREATE_TIME");
        public final static Property Pic = new Property(10, String.class, "pic", false, "PIC");
        /**
         * The only non-String property besides the key; it is declared int so it maps to the NOT
         * NULL IS_STAR column.
         */
        public final static Property Is_star = new Property(11, int.class, "is_star", false, "IS_STAR");
        public final static Property RegCreateTime = new Property(12, String.class, "regCreateTime", false, "REG_CREATE_TIME");
        /**
         * Declared String because the column holds JSON text, while the bean's getter returns an
         * ArrayList of strings.
         */
        public final static Property Label_path = new Property(13, String.class, "label_path", false, "LABEL_PATH");
    }

    /**
     * One Gson instance shared by all DAO instances for label conversion; Gson instances can be
     * used from several threads.
     */
    private static final Gson GSON = new Gson();

    public CustomerListBeanDao(DaoConfig config) {
        super(config);
    }

    public CustomerListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so a supplied id is stored as given
        // and a missing one gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECENT_USE_TIME\" TEXT," + // 1: recent_use_time
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"REMARKS_NAME\" TEXT," + // 4: remarks_name
                "\"NICK\" TEXT," + // 5: nick
                "\"SORT_NAME\" TEXT," + // 6: sort_name
                "\"CHART\" TEXT," + // 7: chart
                "\"STORE_LABEL\" TEXT," + // 8: storeLabel
                "\"STORE_CREATE_TIME\" TEXT," + // 9: storeCreateTime
                "\"PIC\" TEXT," + // 10: pic
                "\"IS_STAR\" INTEGER NOT NULL ," + // 11: is_star
                "\"REG_CREATE_TIME\" TEXT," + // 12: regCreateTime
                "\"LABEL_PATH\" TEXT);"); // 13: label_path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * A null list gives a NULL column and an empty list becomes the text [], so empty and absent
     * stay distinct; ["3","7"] is stored as that same JSON text.
     */
    private static String labelsToDb(ArrayList<String> labels) {
        return labels == null ? null : GSON.toJson(labels);
    }

    /**
     * Inverse of labelsToDb: a NULL column gives null and [] gives an empty list, while text that
     * is not a JSON array makes Gson throw JsonSyntaxException.
     */
    private static ArrayList<String> labelsFromDb(String text) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<String> type, so Gson
        // builds a list of strings rather than a raw list.
        return text == null ? null : GSON.<ArrayList<String>>fromJson(text, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerListBean entity) {
        // bindString skips nulls, so without this clear a null field would keep the previous row's
        // value on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getRecent_use_time());
        bindString(stmt, 3, entity.getUser_id());
        bindString(stmt, 4, entity.getMobile());
        bindString(stmt, 5, entity.getRemarks_name());
        bindString(stmt, 6, entity.getNick());
        bindString(stmt, 7, entity.getSort_name());
        bindString(stmt, 8, entity.getChart());
        bindString(stmt, 9, entity.getStoreLabel());
        bindString(stmt, 10, entity.getStoreCreateTime());
        bindString(stmt, 11, entity.getPic());
        // Always bound since is_star is a primitive int; unset means 0.
        stmt.bindLong(12, entity.getIs_star());
        bindString(stmt, 13, entity.getRegCreateTime());
        // The label list is turned into JSON just before binding; a null list leaves parameter 14
        // NULL.
        bindString(stmt, 14, labelsToDb(entity.getLabel_path()));
    }

    /**
     * Binds only non-null text, leaving the parameter NULL after clearBindings.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerListBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getRecent_use_time());
        bindString(stmt, 3, entity.getUser_id());
        bindString(stmt, 4, entity.getMobile());
        bindString(stmt, 5, entity.getRemarks_name());
        bindString(stmt, 6, entity.getNick());
        bindString(stmt, 7, entity.getSort_name());
        bindString(stmt, 8, entity.getChart());
        bindString(stmt, 9, entity.getStoreLabel());
        bindString(stmt, 10, entity.getStoreCreateTime());
        bindString(stmt, 11, entity.getPic());
        stmt.bindLong(12, entity.getIs_star());
        bindString(stmt, 13, entity.getRegCreateTime());
        bindString(stmt, 14, labelsToDb(entity.getLabel_path()));
    }

    /**
     * Same null-skipping rule as the DatabaseStatement helper.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Checking for NULL before reading keeps absent text columns null in the bean.
     */
    private static String str(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public CustomerListBean readEntity(Cursor cursor, int offset) {
        // Passes columns in constructor order. is_star is read without a NULL check because its
        // column is NOT NULL, and label_path goes through labelsFromDb, so bad JSON there makes
        // the whole read throw.
        CustomerListBean entity = new CustomerListBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                str(cursor, offset + 1), // recent_use_time
                str(cursor, offset + 2), // user_id
                str(cursor, offset + 3), // mobile
                str(cursor, offset + 4), // remarks_name
                str(cursor, offset + 5), // nick
                str(cursor, offset + 6), // sort_name
                str(cursor, offset + 7), // chart
                str(cursor, offset + 8), // storeLabel
                str(cursor, offset + 9), // storeCreateTime
                str(cursor, offset + 10), // pic
                cursor.getInt(offset + 11), // is_star
                str(cursor, offset + 12), // regCreateTime
                labelsFromDb(str(cursor, offset + 13)) // label_path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomerListBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecent_use_time(str(cursor, offset + 1));
        entity.setUser_id(str(cursor, offset + 2));
        entity.setMobile(str(cursor, offset + 3));
        entity.setRemarks_name(str(cursor, offset + 4));
        entity.setNick(str(cursor, offset + 5));
        entity.setSort_name(str(cursor, offset + 6));
        entity.setChart(str(cursor, offset + 7));
        entity.setStoreLabel(str(cursor, offset + 8));
        entity.setStoreCreateTime(str(cursor, offset + 9));
        entity.setPic(str(cursor, offset + 10));
        entity.setIs_star(cursor.getInt(offset + 11));
        entity.setRegCreateTime(str(cursor, offset + 12));
        // Same JSON conversion as in the constructor path; a NULL column sets the list to null,
        // not to an empty list.
        entity.setLabel_path(labelsFromDb(str(cursor, offset + 13)));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomerListBean entity, long rowId) {
        // Stores the rowid SQLite assigned, which for this INTEGER PRIMARY KEY is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomerListBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerListBean entity) {
        // A bean that already has an id counts as keyed, so greenDAO's save updates it instead of
        // inserting.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the key to be written back into the bean after insert.
        return true;
    }

}
