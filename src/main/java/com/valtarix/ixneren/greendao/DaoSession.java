/*
 * Holds one DAO per entity table for a single unit of work over a database, each DAO with its own
 * entity cache. The constructor copies the per-DAO configs that DaoMaster registered, gives each
 * copy an identity scope of the requested type, builds the DAOs on those copies and registers each
 * DAO under its entity class. That registration lets the base class route generic calls such as
 * insert or load by entity type. Because the configs are cloned, caches belong to this session
 * alone and clear() empties only them.
 */
package com.valtarix.ixneren.greendao;

import com.ixneren.dxkt.component.database.data.AliyunDownloadDbData;
import com.ixneren.dxkt.component.database.data.DownloadedCourseWatchRecordDbData;
import com.ixneren.dxkt.component.database.data.PlaybackWatchRecordDbData;
import com.ixneren.dxkt.component.database.data.UserStudyTimeRecordDbData;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseStudyRecordBean;
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean;
import com.ixneren.dxkt.modules.live.domain.LiveStudyRecordBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionRecordDBBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session; each carries the identity scope its DAO reads and
     * writes, which clear() empties.
     */
    private final DaoConfig aliyunDownloadDbDataDaoConfig;
    private final DaoConfig downloadedCourseWatchRecordDbDataDaoConfig;
    private final DaoConfig playbackWatchRecordDbDataDaoConfig;
    private final DaoConfig userStudyTimeRecordDbDataDaoConfig;
    private final DaoConfig courseStudyRecordBeanDaoConfig;
    private final DaoConfig downloadLivebackBeanDaoConfig;
    private final DaoConfig liveStudyRecordBeanDaoConfig;
    private final DaoConfig questionRecordDBBeanDaoConfig;

    /**
     * Built once in the constructor on this session's configs, so every DAO works against the same
     * database and its own session-local cache.
     */
    private final AliyunDownloadDbDataDao aliyunDownloadDbDataDao;
    private final DownloadedCourseWatchRecordDbDataDao downloadedCourseWatchRecordDbDataDao;
    private final PlaybackWatchRecordDbDataDao playbackWatchRecordDbDataDao;
    private final UserStudyTimeRecordDbDataDao userStudyTimeRecordDbDataDao;
    private final CourseStudyRecordBeanDao courseStudyRecordBeanDao;
    private final DownloadLivebackBeanDao downloadLivebackBeanDao;
    private final LiveStudyRecordBeanDao liveStudyRecordBeanDao;
    private final QuestionRecordDBBeanDao questionRecordDBBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps caches apart: without it, two sessions from the same DaoMaster would
        // share one config and therefore one identity scope. If DaoMaster never registered the
        // class, get returns null and the clone call throws here.
        aliyunDownloadDbDataDaoConfig = daoConfigMap.get(AliyunDownloadDbDataDao.class).clone();
        // Must run before the DAO is built below, since the DAO takes its identity scope from the
        // config at construction; a later call would not reach the DAO.
        aliyunDownloadDbDataDaoConfig.initIdentityScope(type);

        downloadedCourseWatchRecordDbDataDaoConfig = daoConfigMap.get(DownloadedCourseWatchRecordDbDataDao.class)
                .clone();
        downloadedCourseWatchRecordDbDataDaoConfig.initIdentityScope(type);

        playbackWatchRecordDbDataDaoConfig = daoConfigMap.get(PlaybackWatchRecordDbDataDao.class).clone();
        playbackWatchRecordDbDataDaoConfig.initIdentityScope(type);

        userStudyTimeRecordDbDataDaoConfig = daoConfigMap.get(UserStudyTimeRecordDbDataDao.class).clone();
        userStudyTimeRecordDbDataDaoConfig.initIdentityScope(type);

        courseStudyRecordBeanDaoConfig = daoConfigMap.get(CourseStudyRecordBeanDao.class).clone();
        courseStudyRecordBeanDaoConfig.initIdentityScope(type);

        downloadLivebackBeanDaoConfig = daoConfigMap.get(DownloadLivebackBeanDao.class).clone();
        downloadLivebackBeanDaoConfig.initIdentityScope(type);

        liveStudyRecordBeanDaoConfig = daoConfigMap.get(LiveStudyRecordBeanDao.class).clone();
        liveStudyRecordBeanDaoConfig.initIdentityScope(type);

        questionRecordDBBeanDaoConfig = daoConfigMap.get(QuestionRecordDBBeanDao.class).clone();
        questionRecordDBBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its scoped config plus this session, which ties its cache to this
        // session's lifetime.
        aliyunDownloadDbDataDao = new AliyunDownloadDbDataDao(aliyunDownloadDbDataDaoConfig, this);
        downloadedCourseWatchRecordDbDataDao = new DownloadedCourseWatchRecordDbDataDao
                (downloadedCourseWatchRecordDbDataDaoConfig, this);
        playbackWatchRecordDbDataDao = new PlaybackWatchRecordDbDataDao(playbackWatchRecordDbDataDaoConfig,
                this);
        userStudyTimeRecordDbDataDao = new UserStudyTimeRecordDbDataDao(userStudyTimeRecordDbDataDaoConfig, this);
        courseStudyRecordBeanDao = new CourseStudyRecordBeanDao(courseStudyRecordBeanDaoConfig, this);
        downloadLivebackBeanDao = new DownloadLivebackBeanDao(downloadLivebackBeanDaoConfig, this);
        liveStudyRecordBeanDao = new LiveStudyRecordBeanDao(liveStudyRecordBeanDaoConfig, this);
        questionRecordDBBeanDao = new QuestionRecordDBBeanDao(questionRecordDBBeanDaoConfig, this);

        // Maps each entity class to its DAO so base-class methods such as insert(entity) or
        // load(Class, key) find the right DAO; an entity type missing here cannot be handled by
        // those methods.
        registerDao(AliyunDownloadDbData.class, aliyunDownloadDbDataDao);
        registerDao(DownloadedCourseWatchRecordDbData.class, downloadedCourseWatchRecordDbDataDao);
        registerDao(PlaybackWatchRecordDbData.class, playbackWatchRecordDbDataDao);
        registerDao(UserStudyTimeRecordDbData.class, userStudyTimeRecordDbDataDao);
        registerDao(CourseStudyRecordBean.class, courseStudyRecordBeanDao);
        registerDao(DownloadLivebackBean.class, downloadLivebackBeanDao);
        registerDao(LiveStudyRecordBean.class, liveStudyRecordBeanDao);
        registerDao(QuestionRecordDBBean.class, questionRecordDBBeanDao);
    }
    
    /**
     * Empties every DAO's identity scope so later loads read from the database again instead of
     * returning cached objects; rows in the database are not touched.
     */
    public void clear() {
        aliyunDownloadDbDataDaoConfig.clearIdentityScope();
        downloadedCourseWatchRecordDbDataDaoConfig.clearIdentityScope();
        playbackWatchRecordDbDataDaoConfig.clearIdentityScope();
        userStudyTimeRecordDbDataDaoConfig.clearIdentityScope();
        courseStudyRecordBeanDaoConfig.clearIdentityScope();
        downloadLivebackBeanDaoConfig.clearIdentityScope();
        liveStudyRecordBeanDaoConfig.clearIdentityScope();
        questionRecordDBBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance built in the constructor, so callers share one DAO
     * and one cache per table for the life of the session.
     */
    public AliyunDownloadDbDataDao getAliyunDownloadDbDataDao() {
        return aliyunDownloadDbDataDao;
    }

    public DownloadedCourseWatchRecordDbDataDao getDownloadedCourseWatchRecordDbDataDao() {
        return downloadedCourseWatchRecordDbDataDao;
    }

    public PlaybackWatchRecordDbDataDao getPlaybackWatchRecordDbDataDao() {
        return playbackWatchRecordDbDataDao;
    }

    public UserStudyTimeRecordDbDataDao getUserStudyTimeRecordDbDataDao() {
        return userStudyTimeRecordDbDataDao;
    }

    public CourseStudyRecordBeanDao getCourseStudyRecordBeanDao() {
        return courseStudyRecordBeanDao;
    }

    public DownloadLivebackBeanDao getDownloadLivebackBeanDao() {
        return downloadLivebackBeanDao;
    }

    public LiveStudyRecordBeanDao getLiveStudyRecordBeanDao() {
        return liveStudyRecordBeanDao;
    }

    public QuestionRecordDBBeanDao getQuestionRecordDBBeanDao() {
        return questionRecordDBBeanDao;
    }

}
