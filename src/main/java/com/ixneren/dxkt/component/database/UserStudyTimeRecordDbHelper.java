/*
 * Stores and fetches per-user study-time records by user id through a singleton whose DAO comes
 * from the application's DaoSession on the first getIntance() call.
 */
package com.ixneren.dxkt.component.database;

import com.ixneren.dxkt.component.database.data.UserStudyTimeRecordDbData;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.greendao.UserStudyTimeRecordDbDataDao;

public class UserStudyTimeRecordDbHelper {
    private static UserStudyTimeRecordDbHelper intance;
    private static UserStudyTimeRecordDbDataDao userStudyTimeRecordDbDataDao;

    /**
     * Creates the instance and sets the DAO together, once. Later calls reuse both.
     */
    public static UserStudyTimeRecordDbHelper getIntance() {
        if (intance == null) {
            intance = new UserStudyTimeRecordDbHelper();
            userStudyTimeRecordDbDataDao = MyApplication.getInstance()
                    .getDaoSession().getUserStudyTimeRecordDbDataDao();
        }
        return intance;
    }

    // 插入
    public void insert(UserStudyTimeRecordDbData datas) {
        // A record with an existing primary key is replaced, not duplicated.
        userStudyTimeRecordDbDataDao.insertOrReplace(datas);
    }

    // 查询对应用户的学习时长记录
    public UserStudyTimeRecordDbData getBean(String user_id) {
        // Returns null for a user with no record. unique() throws if the user id matches several
        // records.
        return userStudyTimeRecordDbDataDao.queryBuilder()
                .where(UserStudyTimeRecordDbDataDao.Properties.User_id.eq(user_id))
                .unique();
    }
}
