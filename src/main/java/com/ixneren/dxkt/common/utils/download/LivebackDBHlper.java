/*
 * Stores and looks up downloaded live-playback records through one shared greenDAO DAO held in a
 * static field. getIntance() must run before any instance method, because that first call is what
 * fills the DAO field from the application's DaoSession. Records are found either by Vod_id or by
 * Liveback_url.
 */
package com.ixneren.dxkt.common.utils.download;

import android.text.TextUtils;

import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.greendao.DownloadLivebackBeanDao;

public class  LivebackDBHlper {
    /**
     * Single shared instance, built lazily by getIntance().
     */
    private static LivebackDBHlper intance;
    /**
     * Static DAO that every instance method uses; it stays null until getIntance() has run once.
     */
    private static DownloadLivebackBeanDao downloadLivebackBeanDao;

    public LivebackDBHlper() {
    }

    /**
     * Synchronized, so only one instance is built; the DAO is
     * fetched from the application's DaoSession only on that first call.
     */
    public static synchronized LivebackDBHlper getIntance() {
        if (intance == null) {
            intance = new LivebackDBHlper();
            downloadLivebackBeanDao = MyApplication.getInstance().getDaoSession().getDownloadLivebackBeanDao();
        }
        return intance;
    }


    public void insert(DownloadLivebackBean downloadLivebackBean) {
        // insertOrReplace overwrites any row with the same key instead of failing, so saving the
        // same bean twice keeps one record.
        downloadLivebackBeanDao.insertOrReplace(downloadLivebackBean);

    }

    public DownloadLivebackBean getBean(String vod_id) {
        // An empty or null id returns null without querying.
        if (TextUtils.isEmpty(vod_id)) return null;
        // unique() gives null when no row matches and throws when more than one row shares this
        // Vod_id.
        return downloadLivebackBeanDao.queryBuilder().where(DownloadLivebackBeanDao.Properties.Vod_id.eq(vod_id)).unique();
    }

    public DownloadLivebackBean getBeanByPlayBackUrl(String playBackUrl) {
        DownloadLivebackBean bean = null;
        if (TextUtils.isEmpty(playBackUrl)) return null;
        try {
            // The catch below turns a failing query, such as several rows sharing one URL, into a
            // null result.
            bean = downloadLivebackBeanDao.queryBuilder().where(DownloadLivebackBeanDao.Properties.Liveback_url.eq(playBackUrl)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    public void update(DownloadLivebackBean downloadLivebackBean) {
        downloadLivebackBeanDao.update(downloadLivebackBean);
    }

    public void delete(DownloadLivebackBean downloadLivebackBean) {
        downloadLivebackBeanDao.delete(downloadLivebackBean);
    }

    public void delete(String videoId) {
        // Unlike getBean, this id is not checked for emptiness before the query runs.
        DownloadLivebackBean bean = downloadLivebackBeanDao.queryBuilder().where(DownloadLivebackBeanDao.Properties.Vod_id.eq(videoId)).unique();
        if (bean != null) {
            downloadLivebackBeanDao.delete(bean);
        }
    }

    public void deleteAll() {
        downloadLivebackBeanDao.deleteAll();
    }


}
