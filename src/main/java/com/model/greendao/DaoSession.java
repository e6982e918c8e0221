/*
 * Holds the greenDAO session for the KValueInfo entity. The constructor copies the shared
 * configuration for KValueInfoDao, gives it an identity scope of the requested type, builds the
 * DAO on that copy and registers it under KValueInfo.class. getKValueInfoDao returns that DAO, and
 * clear empties the identity scope cache for this session.
 */
package com.model.greendao;

import com.model.KValueInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig kValueInfoDaoConfig;

    private final KValueInfoDao kValueInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for KValueInfoDao.class, or the clone call throws a
        // NullPointerException. Cloning keeps the identity scope set up next separate from the
        // shared config.
        kValueInfoDaoConfig = daoConfigMap.get(KValueInfoDao.class).clone();
        kValueInfoDaoConfig.initIdentityScope(type);

        kValueInfoDao = new KValueInfoDao(kValueInfoDaoConfig, this);

        // Registering maps the entity class to this DAO, so the session's generic entity methods
        // can find it.
        registerDao(KValueInfo.class, kValueInfoDao);
    }
    
    public void clear() {
        // Empties only this session's cached KValueInfo entities; rows in the database are
        // untouched.
        kValueInfoDaoConfig.clearIdentityScope();
    }

    public KValueInfoDao getKValueInfoDao() {
        return kValueInfoDao;
    }

}
