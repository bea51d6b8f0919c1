/*
 * Keeps live-class study records keyed by a live "number" and tracks which ones have not been
 * uploaded. The synchronized singleton takes its DAO from the application's DaoSession on the
 * first call. getBean picks the record with the largest numeric studytime. The update and delete
 * methods let DAO exceptions propagate.
 */
package com.ixneren.dxkt.component.database;

import android.text.TextUtils;

import com.ixneren.dxkt.modules.live.domain.LiveStudyRecordBean;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.greendao.LiveStudyRecordBeanDao;

import java.util.ArrayList;
import java.util.List;

public class LiveStudyRecordDBHlper {
    private static LiveStudyRecordDBHlper intance;
    private static LiveStudyRecordBeanDao liveStudyRecordBeanDao;

    /**
     * Synchronized, so concurrent first calls cannot create two instances or assign the DAO twice.
     */
    public static synchronized LiveStudyRecordDBHlper getIntance() {
        if (intance == null) {
            intance = new LiveStudyRecordDBHlper();
            liveStudyRecordBeanDao = MyApplication.getInstance()
                    .getDaoSession().getLiveStudyRecordBeanDao();
        }
        return intance;
    }

    // 添加默认数据
    public void insert(LiveStudyRecordBean lrb) {
        // Inserts, or overwrites a record with the same primary key.
        liveStudyRecordBeanDao.insertOrReplace(lrb);
    }

    // 查询对应直播中学习时间最大的记录
    public LiveStudyRecordBean getBean(String number) {
        ArrayList<LiveStudyRecordBean> lrbList = (ArrayList<LiveStudyRecordBean>) liveStudyRecordBeanDao
                .queryBuilder()
                .where(LiveStudyRecordBeanDao.Properties.Number.eq(number))
                .list();
        LiveStudyRecordBean lrb = null;
        if (lrbList != null) {
            // No records for this number gives null instead of an index lookup on an empty list.
            if (lrbList.size() == 0) {
                return null;
            } else {
                long studytime = 0;
                int index = 0;
                for (int i = 0; i < lrbList.size(); i++) {
                    // An empty studytime is skipped, so records after it are still
                    // compared. For example, with studytimes ["30", "", "90"] the result is the
                    // "90" record.
                    if (TextUtils.isEmpty(lrbList.get(i).getStudytime())) {
                        continue;
                    }
                    // A studytime that is not numeric throws NumberFormatException out of this
                    // method.
                    if (Long.parseLong(lrbList.get(i).getStudytime()) > studytime) {
                        studytime = Long.parseLong(lrbList.get(i).getStudytime());
                        index = i;
                    }
                }
                lrb = lrbList.get(index);
            }

        }
        return lrb;
    }

    // 查询对应直播的所有记录
    public ArrayList<LiveStudyRecordBean> getListBean(String number) {
        // Returns every record for the number, cast from the query's List to ArrayList.
        ArrayList<LiveStudyRecordBean> lrbList = (ArrayList<LiveStudyRecordBean>) liveStudyRecordBeanDao
                .queryBuilder()
                .where(LiveStudyRecordBeanDao.Properties.Number.eq(number))
                .list();

        return lrbList;
    }

    /**
     * Selects the records whose Isupload flag is false.
     */
    public ArrayList<LiveStudyRecordBean> getUnUploadList() {
        return (ArrayList<LiveStudyRecordBean>) liveStudyRecordBeanDao
                .queryBuilder()
                .where(LiveStudyRecordBeanDao.Properties.Isupload
                        .eq(false)).list();
    }

    // 更新对应的数据
    public void update(LiveStudyRecordBean studyRecordBean) {
        // Uses insertOrReplace, so a record missing from the table is inserted. updateList, by
        // contrast, only updates existing rows.
        liveStudyRecordBeanDao.insertOrReplace(studyRecordBean);
    }

    public void updateList(ArrayList<LiveStudyRecordBean> studyRecordBeans) {
        // Updates all the records in one transaction.
        liveStudyRecordBeanDao.updateInTx(studyRecordBeans);
    }

    public void delete(LiveStudyRecordBean studyRecordBean) {
        liveStudyRecordBeanDao.delete(studyRecordBean);
    }

    public void deleteList(ArrayList<LiveStudyRecordBean> lists) {
        liveStudyRecordBeanDao.deleteInTx(lists);
    }

    /**
     * Loads every record with this number, then deletes them in one transaction. No match deletes
     * nothing.
     */
    public void delete(String number) {
        List<LiveStudyRecordBean> lists = liveStudyRecordBeanDao.queryBuilder()
                .where(LiveStudyRecordBeanDao.Properties.Number.eq(number))
                .build().list();
        liveStudyRecordBeanDao.deleteInTx(lists);
    }

    public void deleteAll() {
        // Empties the live study record table.
        liveStudyRecordBeanDao.deleteAll();
    }

}
