/*
 * Saves and looks up playback watch records by section id, using a singleton whose DAO comes from
 * the application's DaoSession on the first getIntance() call.
 */
package com.ixneren.dxkt.component.database;

import com.ixneren.dxkt.component.database.data.PlaybackWatchRecordDbData;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.greendao.PlaybackWatchRecordDbDataDao;

public class PlaybackWatchRecordDbHelper {
    private static PlaybackWatchRecordDbHelper intance;
    private static PlaybackWatchRecordDbDataDao playbackWatchRecordDbDataDao;

    /**
     * The static DAO is assigned only on the first call, so this must run before insert or
     * getBean.
     */
    public static PlaybackWatchRecordDbHelper getIntance() {
        if (intance == null) {
            intance = new PlaybackWatchRecordDbHelper();
            playbackWatchRecordDbDataDao = MyApplication.getInstance()
                    .getDaoSession().getPlaybackWatchRecordDbDataDao();
        }
        return intance;
    }

    // 插入
    public void insert(PlaybackWatchRecordDbData datas) {
        // Overwrites any existing record with the same primary key.
        playbackWatchRecordDbDataDao.insertOrReplace(datas);
    }

    // 查询对应的章节
    public PlaybackWatchRecordDbData getBean(String section_id) {
        // Gives null when the section has no record. unique() throws if the section id matches
        // more than one record.
        return playbackWatchRecordDbDataDao.queryBuilder()
                .where(PlaybackWatchRecordDbDataDao.Properties.Section_id.eq(section_id))
                .unique();
    }
}
