/*
 * Saves and looks up watch records for downloaded course videos, keyed by video id, through a
 * lazily created singleton. The singleton takes its DAO from the application's DaoSession on the
 * first getIntance() call.
 */
package com.ixneren.dxkt.component.database;

import com.ixneren.dxkt.component.database.data.DownloadedCourseWatchRecordDbData;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.greendao.DownloadedCourseWatchRecordDbDataDao;

public class DownloadedCourseWatchRecordDbHelper {
    private static DownloadedCourseWatchRecordDbHelper intance;
    private static DownloadedCourseWatchRecordDbDataDao downloadedCourseWatchRecordDbDataDao;

    /**
     * The DAO is set only on the first call, so callers must go through getIntance() before insert
     * or getBean.
     */
    public static DownloadedCourseWatchRecordDbHelper getIntance() {
        if (intance == null) {
            intance = new DownloadedCourseWatchRecordDbHelper();
            downloadedCourseWatchRecordDbDataDao = MyApplication.getInstance()
                    .getDaoSession().getDownloadedCourseWatchRecordDbDataDao();
        }
        return intance;
    }

    // 插入
    public void insert(DownloadedCourseWatchRecordDbData datas) {
        // A record whose primary key already exists is overwritten instead of rejected.
        downloadedCourseWatchRecordDbDataDao.insertOrReplace(datas);
    }

    // 查询对应视频的观看记录
    public DownloadedCourseWatchRecordDbData getBean(String video_id) {
        // Returns null when the video has no record. unique() throws if several records share the
        // video id.
        return downloadedCourseWatchRecordDbDataDao.queryBuilder().where(
                DownloadedCourseWatchRecordDbDataDao.Properties.Video_id
                        .eq(video_id)).unique();
    }
}
