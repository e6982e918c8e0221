/*
 * Wraps the greenDAO KValueInfo table green_kv with static helpers that insert, list, look up,
 * search and delete key-value rows. Every method gets the DAO from the GreenDaoManager singleton,
 * so that manager must be ready before any call. Inserts never check for an existing key, so one
 * key can have many rows. The raw-SQL readers order by _id descending so the newest row comes
 * first, and queryByKey and selectByKey rely on that to return the latest value.
 */
package com.db.DBManager;

import android.database.Cursor;

import com.model.KValueInfo;
import com.model.greendao.KValueInfoDao;
import com.widget.Lg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库操作的类
 *
 **/

public class KValueService {

    /**
     * 增加一条数据
     */
    public static long insert(KValueInfo kValueInfo) {
        // Returns the new row id that greenDAO reports. Rows already stored under the same key are
        // left in place.
        return GreenDaoManager.getInstance().getSession().getKValueInfoDao().insert(kValueInfo);
    }

    public void insertCheckKey(KValueInfo kValueInfo) {
    }

    /**
     * 得到全部数据
     */
    public static List<KValueInfo> queryAll() {
        // No ordering is applied, so rows come back in the database's own order; queryAll2 gives
        // newest first.
        QueryBuilder<KValueInfo> quers = GreenDaoManager.getInstance().getSession().getKValueInfoDao().queryBuilder();
        return quers.list();
    }

    /**
     * 根据key查询value
     */
    public static String selectByKey(String key) {
        QueryBuilder quers = GreenDaoManager.getInstance().getSession().getKValueInfoDao().queryBuilder();
        // queryByKey never returns null, so when no row matches, this returns the value of a
        // fresh, unfilled KValueInfo instead of throwing.
        KValueInfo infos = queryByKey(key);
        return infos.getValue();
    }

    /**
     * 根据key更新value
     */
    public static long updateByKey(KValueInfo kValueInfo) {
        // There is no lookup by key here. Which row is replaced depends on the entity's id and the
        // table's constraints, so an entry read through queryByKey keeps its id when passed back.
        KValueInfoDao quers = GreenDaoManager.getInstance().getSession().getKValueInfoDao();
        return quers.insertOrReplace(kValueInfo);
    }

    /**
     * 根据key删除数据
     */
    public static void deleteByKey(String key) {
        QueryBuilder quers = GreenDaoManager.getInstance().getSession().getKValueInfoDao().queryBuilder();
        // Removes every row with this key, not just the newest, and logs each deleted id.
        List<KValueInfo> infos = GreenDaoManager.getInstance().getSession().getKValueInfoDao().queryBuilder()
                .where(KValueInfoDao.Properties.Key.eq(key))
                .build().list();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                Lg.e("删除了id:" + infos.get(i).id);
                GreenDaoManager.getInstance().getSession().getKValueInfoDao().delete(infos.get(i));
            }
        }
    }

    public static List<KValueInfo> queryAll2() {
        KValueInfoDao KValueInfo = GreenDaoManager.getInstance().getSession().getKValueInfoDao();
        // Reads all rows with raw SQL, newest first, and copies each cursor row into a new
        // KValueInfo.
        Cursor cursor = KValueInfo.getDatabase().rawQuery("select * from green_kv t order by t._id desc", null);
        List<KValueInfo> kValueInfos = new ArrayList<KValueInfo>();
        KValueInfo kValueInfo;
        while (cursor.moveToNext()) {
            kValueInfo = new KValueInfo();
            kValueInfo.id = cursor.getLong(cursor.getColumnIndex("_id"));
            kValueInfo.key = cursor.getString(cursor.getColumnIndex("key"));
            kValueInfo.value = cursor.getString(cursor.getColumnIndex("value"));
            kValueInfo.notis = cursor.getString(cursor.getColumnIndex("NOTIS"));
            kValueInfos.add(kValueInfo);
        }
        cursor.close();
        return kValueInfos;
    }

    /**
     * 查询由于key对应的结果
     */
    public static KValueInfo queryByKey(String key) {
        KValueInfoDao KValueInfo = GreenDaoManager.getInstance().getSession().getKValueInfoDao();
        String sql2 = "select * from green_kv where key = ? order by _id desc";
        // The key is bound as a parameter, so it is never spliced into the SQL text.
        Cursor cursor = KValueInfo.getDatabase().rawQuery(sql2, new String[]{key});

        // The object is created before reading, so an empty result still yields an object with
        // only default fields.
        KValueInfo kValueInfo = new KValueInfo();
        // Only the first row is read. With descending _id that is the most recently inserted row
        // for the key: rows 3 and 7 under one key give row 7.
        if (cursor.moveToNext()) {
            kValueInfo.id = cursor.getLong(cursor.getColumnIndex("_id"));
            kValueInfo.key = cursor.getString(cursor.getColumnIndex("key"));
            kValueInfo.value = cursor.getString(cursor.getColumnIndex("value"));
            kValueInfo.notis = cursor.getString(cursor.getColumnIndex("NOTIS"));
        }
        cursor.close();
        return kValueInfo;
    }

    /**
     * 增量更新
     */
    public static boolean insterAll(List<KValueInfo> kValueInfos) {
        KValueInfoDao KValueInfo = GreenDaoManager.getInstance().getSession().getKValueInfoDao();
        // Each row is inserted separately with no duplicate check. The method returns true
        // whenever no exception is thrown, and if one insert fails the earlier ones stay.
        for (int i = 0; i < kValueInfos.size(); i++) {
            KValueInfo.insert(kValueInfos.get(i));
        }
        return true;
    }

    public static List<KValueInfo> queryByValue(String values) {
        KValueInfoDao KValueInfo = GreenDaoManager.getInstance().getSession().getKValueInfoDao();
        String sql2 = "select * from green_kv where value like ? order by _id desc";
        // Wrapping the text in % gives a substring match, so a search for "ab" also finds "cab".
        // Any % or _ inside values also acts as a LIKE wildcard.
        Cursor cursor = KValueInfo.getDatabase().rawQuery(sql2, new String[]{"%" + values + "%"});
        List<KValueInfo> kValueInfos = new ArrayList<KValueInfo>();
        KValueInfo kValueInfo;
        while (cursor.moveToNext()) {
            kValueInfo = new KValueInfo();
            kValueInfo.id = cursor.getLong(cursor.getColumnIndex("_id"));
            kValueInfo.key = cursor.getString(cursor.getColumnIndex("key"));
            kValueInfo.value = cursor.getString(cursor.getColumnIndex("value"));
            kValueInfo.notis = cursor.getString(cursor.getColumnIndex("NOTIS"));
            kValueInfos.add(kValueInfo);
        }
        cursor.close();
        return kValueInfos;
    }

    public void ddd(){
        KValueInfoDao KValueInfo = GreenDaoManager.getInstance().getSession().getKValueInfoDao();
        // Groups rows by key and value, yielding a count and the newest id for each pair, with the
        // newest pair first.
        Cursor cursor = KValueInfo.getDatabase().rawQuery("select t.key,t.value,count(*),max(t._id),t.NOTIS from green_kv t group by t.key,t.value order by max(t._id) desc", null);
        while (cursor.moveToNext()) {
            String keys = cursor.getString(0);
            String values = cursor.getString(1);
            int dates = cursor.getInt(2);
            int id = cursor.getInt(3);
            String nick = cursor.getString(4);

        }
        cursor.close();
    }
}
