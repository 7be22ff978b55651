/*
 * One working session over the database, built by DaoMaster.newSession. It takes the shared DAO
 * config map and gives each of the three tables its own copy, with an identity scope of the
 * requested type. It then builds a DAO on each copy and registers it by entity class so generic
 * session calls can find it. The getters return those same DAO instances.
 */
package com.pelmebex.dance.news.data.bean;

import com.pelmebex.dance.mine.data.bean.User;
import com.pelmebex.dance.mine.data.bean.UserDao;
import com.pelmebex.dance.model.video.local.VideoHistoryEntity;
import com.pelmebex.dance.model.video.local.VideoHistoryEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoHistoryEntityDaoConfig;
    private final DaoConfig browseRecordBeanDaoConfig;
    private final DaoConfig userDaoConfig;

    private final VideoHistoryEntityDao videoHistoryEntityDao;
    private final BrowseRecordBeanDao browseRecordBeanDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope separate; initialising a scope on the shared
        // config would make every session share cached entities.
        videoHistoryEntityDaoConfig = daoConfigMap.get(VideoHistoryEntityDao.class).clone();
        videoHistoryEntityDaoConfig.initIdentityScope(type);
        browseRecordBeanDaoConfig = daoConfigMap.get(BrowseRecordBeanDao.class).clone();
        browseRecordBeanDaoConfig.initIdentityScope(type);
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        videoHistoryEntityDao = new VideoHistoryEntityDao(videoHistoryEntityDaoConfig, this);
        browseRecordBeanDao = new BrowseRecordBeanDao(browseRecordBeanDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession's generic insert, load and delete
        // route an entity to its DAO.
        registerDao(VideoHistoryEntity.class, videoHistoryEntityDao);
        registerDao(BrowseRecordBean.class, browseRecordBeanDao);
        registerDao(User.class, userDao);
    }

    public VideoHistoryEntityDao getVideoHistoryEntityDao() {
        return videoHistoryEntityDao;
    }

    public BrowseRecordBeanDao getBrowseRecordBeanDao() {
        return browseRecordBeanDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
