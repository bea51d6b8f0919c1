/*
 * Maps download records between the in-memory AliyunDownloadMediaInfo and the greenDAO entity
 * AliyunDownloadDbData, and reads and writes them through one shared DAO. The lazily created
 * singleton fetches that DAO from the application's DaoSession on its first call, so every other
 * method needs getIntance() to have run first. Writes go through packageInfo, or through update's
 * field-by-field copy. Reads go through packageData. Both translate the Status enum to the integer
 * codes 0 to 6 that the status queries filter on.
 */
package com.ixneren.dxkt.component.database;

import com.ixneren.dxkt.component.database.data.AliyunDownloadDbData;
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.greendao.AliyunDownloadDbDataDao;

import java.util.ArrayList;
import java.util.List;

public class AliyunDownloadDbHelper {
    /**
     * Single shared helper, created on the first getIntance() call.
     */
    private static AliyunDownloadDbHelper intance;
    /**
     * Static DAO, assigned together with the instance, so it is null until getIntance() has run
     * once.
     */
    private static AliyunDownloadDbDataDao aliyunDownloadDbDataDao;

    /**
     * Not synchronized: two threads making the first call at once can each create an instance, and
     * the later assignment wins. The DAO comes from MyApplication's DaoSession, which must already
     * exist.
     */
    public static AliyunDownloadDbHelper getIntance() {
        if (intance == null) {
            intance = new AliyunDownloadDbHelper();
            aliyunDownloadDbDataDao = MyApplication.getInstance()
                    .getDaoSession().getAliyunDownloadDbDataDao();
        }
        return intance;
    }

    // 添加默认数据
    public void insert(AliyunDownloadMediaInfo info) {
        // insertOrReplace overwrites any row with the same primary key instead of failing. This
        // lets a download be saved again without a separate existence check.
        aliyunDownloadDbDataDao.insertOrReplace(packageInfo(info));
    }

    /**
     * Looks up the row by vid and copies every field of info onto it. If no row has that vid,
     * nothing is written, because this never inserts. unique() throws if more than one row shares
     * the vid.
     */
    public void update(AliyunDownloadMediaInfo info) {
        AliyunDownloadDbData aliyunDownloadDbDataList = aliyunDownloadDbDataDao
                .queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Vid
                        .eq(info.getMVid()))
                .unique();
        // A null result means the vid was never inserted, so the update is skipped silently.
        if (aliyunDownloadDbDataList != null) {
            aliyunDownloadDbDataList.setVid(info.getMVid());
            aliyunDownloadDbDataList.setCourse_id(info.getMCourseId());
            aliyunDownloadDbDataList.setChapter_id(info.getMChapterId());
            aliyunDownloadDbDataList.setSection_id(info.getMSectionId());
            aliyunDownloadDbDataList.setCourse_title(info.getMCourseTitle());
            aliyunDownloadDbDataList.setMaterial_url(info.getMMaterialUrl());
            aliyunDownloadDbDataList.setExpire_time(info.getMExpireTime());
            aliyunDownloadDbDataList.setUid(info.getMUid());
            aliyunDownloadDbDataList.setIs_public_course(info.getMIsPublicCourse());
            aliyunDownloadDbDataList.setQuality(info.getMQuality());
            aliyunDownloadDbDataList.setCover_url(info.getMCoverUrl());
            aliyunDownloadDbDataList.setTitle(info.getMTitle());
            aliyunDownloadDbDataList.setDuration(info.getMDuration());
            aliyunDownloadDbDataList.setSize(info.getMSize());
            aliyunDownloadDbDataList.setProgress(info.getMProgress());
            aliyunDownloadDbDataList.setPath(info.getMSavePath());
            aliyunDownloadDbDataList.setWatched(info.getMWatched());
            aliyunDownloadDbDataList.setFormat(info.getMFormat());
            // With a null status, the stored status code is left as it was in the row.
            if (info.getMStatus() != null) {
                switch (info.getMStatus()) {
                    // Idle and any unlisted enum value both store 0, so both read back as Idle.
                    case Idle:
                    default:
                        aliyunDownloadDbDataList.setStatus(0);
                        break;
                    case Prepare:
                        aliyunDownloadDbDataList.setStatus(1);
                        break;
                    case Wait:
                        aliyunDownloadDbDataList.setStatus(2);
                        break;
                    case Start:
                        aliyunDownloadDbDataList.setStatus(3);
                        break;
                    case Stop:
                        aliyunDownloadDbDataList.setStatus(4);
                        break;
                    case Complete:
                        aliyunDownloadDbDataList.setStatus(5);
                        break;
                    case Error:
                        aliyunDownloadDbDataList.setStatus(6);
                        info.setMStatus(AliyunDownloadMediaInfo.Status.Error);
                        break;
                }
            }
            // Writes the modified entity back, keyed by its primary key.
            aliyunDownloadDbDataDao.update(aliyunDownloadDbDataList);
        }
    }

    /**
     * Returns null when no row has this vid, because packageData passes null through.
     */
    public AliyunDownloadMediaInfo getBean(String vid) {
        AliyunDownloadDbData aliyunDownloadDbDataList = aliyunDownloadDbDataDao
                .queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Vid.eq(vid))
                .unique();
        return packageData(aliyunDownloadDbDataList);
    }

    //获取已缓存的数据
    public List<AliyunDownloadMediaInfo> getCompletedData() {
        // Only rows with code 5 (Complete) are returned. Rows in the other states are listed by
        // getDownloadingData.
        List<AliyunDownloadMediaInfo> downloadList = new ArrayList<>();
        List<AliyunDownloadDbData> aliyunDownloadDbDataList = aliyunDownloadDbDataDao
                .queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Status.eq(5))
                .list();

        for (AliyunDownloadDbData data : aliyunDownloadDbDataList) {
            downloadList.add(packageData(data));
        }
        return downloadList;
    }

    //获取缓存中的数据
    public List<AliyunDownloadMediaInfo> getDownloadingData() {
        // Collects rows in the order Prepare (1), Wait (2), Start (3), Stop (4), Error (6). Idle
        // (0) and Complete (5) rows are never included. Each contains check builds a fresh object,
        // so whether duplicates are dropped depends on AliyunDownloadMediaInfo's equals.
        List<AliyunDownloadMediaInfo> downloadList = new ArrayList<>();
        List<AliyunDownloadDbData> aliyunDownloadDbDataList;

        //准备(获取状态信息)
        aliyunDownloadDbDataList = aliyunDownloadDbDataDao
                .queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Status.eq(1))
                .list();
        for (AliyunDownloadDbData data : aliyunDownloadDbDataList) {
            if (!downloadList.contains(packageData(data))) {
                downloadList.add(packageData(data));
            }
        }
        //等待中
        aliyunDownloadDbDataList = aliyunDownloadDbDataDao
                .queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Status.eq(2))
                .list();
        for (AliyunDownloadDbData data : aliyunDownloadDbDataList) {
            if (!downloadList.contains(packageData(data))) {
                downloadList.add(packageData(data));
            }
        }
        //开始（下载中）
        aliyunDownloadDbDataList = aliyunDownloadDbDataDao
                .queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Status.eq(3))
                .list();
        for (AliyunDownloadDbData data : aliyunDownloadDbDataList) {
            if (!downloadList.contains(packageData(data))) {
                downloadList.add(packageData(data));
            }
        }
        //停止
        aliyunDownloadDbDataList = aliyunDownloadDbDataDao
                .queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Status.eq(4))
                .list();
        for (AliyunDownloadDbData data : aliyunDownloadDbDataList) {
            if (!downloadList.contains(packageData(data))) {
                downloadList.add(packageData(data));
            }
        }
        //错误
        aliyunDownloadDbDataList = aliyunDownloadDbDataDao
                .queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Status.eq(6))
                .list();
        for (AliyunDownloadDbData data : aliyunDownloadDbDataList) {
            if (!downloadList.contains(packageData(data))) {
                downloadList.add(packageData(data));
            }
        }
        return downloadList;
    }

    // 查询所有的数据
    public List<AliyunDownloadMediaInfo> searchAll() {
        List<AliyunDownloadMediaInfo> aliyunDownloadDbDatas = new ArrayList<>();
        // Returns every row regardless of status, Idle ones included, converted in table order.
        List<AliyunDownloadDbData> aliyunDownloadDbDataList = aliyunDownloadDbDataDao.queryBuilder().list();

        for (AliyunDownloadDbData data : aliyunDownloadDbDataList) {
            aliyunDownloadDbDatas.add(packageData(data));
        }
        return aliyunDownloadDbDatas;
    }

    // 删除
    public void delete(AliyunDownloadMediaInfo info) {
        // Deletes by vid directly in SQL. Entities already cached in the DAO session are not
        // detached, so they can still be returned from the session cache afterwards.
        aliyunDownloadDbDataDao.queryBuilder()
                .where(AliyunDownloadDbDataDao.Properties.Vid.eq(info.getMVid()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        // Removes every download record from the table.
        aliyunDownloadDbDataDao.deleteAll();
    }

    /**
     * Builds a new entity from info. The status codes match the ones packageData decodes, so a
     * round trip keeps the status. For example, Complete is stored as 5 and read back as Complete.
     */
    private AliyunDownloadDbData packageInfo(AliyunDownloadMediaInfo info) {
        AliyunDownloadDbData infod = new AliyunDownloadDbData();
        infod.setVid(info.getMVid());
        infod.setCourse_id(info.getMCourseId());
        infod.setChapter_id(info.getMChapterId());
        infod.setSection_id(info.getMSectionId());
        infod.setCourse_title(info.getMCourseTitle());
        infod.setMaterial_url(info.getMMaterialUrl());
        infod.setExpire_time(info.getMExpireTime());
        infod.setUid(info.getMUid());
        infod.setIs_public_course(info.getMIsPublicCourse());
        infod.setQuality(info.getMQuality());
        infod.setCover_url(info.getMCoverUrl());
        infod.setTitle(info.getMTitle());
        infod.setDuration(info.getMDuration());
        infod.setSize(info.getMSize());
        infod.setProgress(info.getMProgress());
        infod.setPath(info.getMSavePath());
        infod.setWatched(info.getMWatched());
        infod.setFormat(info.getMFormat());

        if (info.getMStatus() != null) {
            switch (info.getMStatus()) {
                case Idle:
                default:
                    infod.setStatus(0);
                    break;
                case Prepare:
                    infod.setStatus(1);
                    break;
                case Wait:
                    infod.setStatus(2);
                    break;
                case Start:
                    infod.setStatus(3);
                    break;
                case Stop:
                    infod.setStatus(4);
                    break;
                case Complete:
                    infod.setStatus(5);
                    break;
                case Error:
                    infod.setStatus(6);
                    break;
            }
        }
        return infod;
    }

    /**
     * Inverse of packageInfo. A null entity gives null, which is what getBean returns for an
     * unknown vid.
     */
    private AliyunDownloadMediaInfo packageData(AliyunDownloadDbData infod) {
        if (infod != null) {
            AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
            info.setMVid(infod.getVid());
            info.setMCourseId(infod.getCourse_id());
            info.setMChapterId(infod.getChapter_id());
            info.setMSectionId(infod.getSection_id());
            info.setMCourseTitle(infod.getCourse_title());
            info.setMMaterialUrl(infod.getMaterial_url());
            info.setMExpireTime(infod.getExpire_time());
            info.setMUid(infod.getUid());
            info.setMIsPublicCourse(infod.getIs_public_course());
            info.setMQuality(infod.getQuality());
            info.setMCoverUrl(infod.getCover_url());
            info.setMTitle(infod.getTitle());
            info.setMDuration(infod.getDuration());
            info.setMSize(infod.getSize());
            info.setMProgress(infod.getProgress());
            info.setMSavePath(infod.getPath());
            info.setMWatched(infod.getWatched());
            info.setMFormat(infod.getFormat());

            AliyunDownloadMediaInfo.Status status;
            switch (infod.getStatus()) {
                case 0:
                    status = AliyunDownloadMediaInfo.Status.Idle;
                    break;
                case 1:
                    status = AliyunDownloadMediaInfo.Status.Prepare;
                    break;
                case 2:
                    status = AliyunDownloadMediaInfo.Status.Wait;
                    break;
                case 3:
                    status = AliyunDownloadMediaInfo.Status.Start;
                    break;
                case 4:
                    status = AliyunDownloadMediaInfo.Status.Stop;
                    break;
                case 5:
                    status = AliyunDownloadMediaInfo.Status.Complete;
                    break;
                case 6:
                    status = AliyunDownloadMediaInfo.Status.Error;
                    break;
                // Any code outside 0 to 6 is read as Idle, the same as code 0.
                default:
                    status = AliyunDownloadMediaInfo.Status.Idle;
                    break;
            }
            info.setMStatus(status);

            return info;
        }
        return null;
    }
}
