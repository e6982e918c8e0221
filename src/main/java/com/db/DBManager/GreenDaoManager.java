/*
 * Opens the green_kv.db greenDAO database lazily on the first getInstance call and hands out the
 * same session after that. Double-checked locking on a volatile field means that concurrent first
 * calls build only one instance. The constructor calls App.getInstance, so App.onCreate must have
 * run first.
 */
package com.db.DBManager;

import com.App;
import com.model.greendao.DaoMaster;
import com.model.greendao.DaoSession;

/**
 * 键值表（green_kv）所在数据库的会话
 */
public class GreenDaoManager {

    private static final String DB_NAME = "green_kv.db";
    private static volatile GreenDaoManager instance;

    private final DaoSession session;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getInstance(), DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
