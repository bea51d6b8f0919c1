/*
 * Upgrades the greenDAO schema when the stored database version is older than the current one. For
 * old versions 9 and below, it deletes every VOD download known to the downloader, then drops and
 * recreates all tables, discarding their data. For newer old versions, it runs
 * MigrationHelper.migrate over five DAO classes, whose tables are listed after the listener.
 */
package com.ixneren.dxkt.component.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.dxkt.common.utils.Constants;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoader;
import com.valtarix.ixneren.greendao.CourseStudyRecordBeanDao;
import com.valtarix.ixneren.greendao.DaoMaster;
import com.valtarix.ixneren.greendao.DownloadLivebackBeanDao;
import com.valtarix.ixneren.greendao.DownloadedCourseWatchRecordDbDataDao;
import com.valtarix.ixneren.greendao.PlaybackWatchRecordDbDataDao;
import com.valtarix.ixneren.greendao.QuestionRecordDBBeanDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 自定义DaoMaster.OpenHelper用于数据升级
 */
public class DbUpgrade extends DaoMaster.OpenHelper {
    /**
     * Kept so that onUpgrade can open the VOD downloader, which needs a Context.
     */
    private Context context;

    public DbUpgrade(Context context, String name,
            SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The parent handler runs before any of the version-specific steps below.
        super.onUpgrade(db, oldVersion, newVersion);
        //移除之前下载的直播回放的缓存文件
        if (oldVersion<=9){
            VodDownLoader vodDownLoader = VodDownLoader.instance(context, null, Constants.ZSHD_LIVE_DOWNLOAD_PATH);
            List<VodDownLoadEntity> entityList=vodDownLoader.getDownloadList();
            if (entityList!=null&&entityList.size()>0){
                for (int i=0;i<entityList.size();i++){
                    vodDownLoader.delete(entityList.get(i).getDownLoadId());
                }
            }
            vodDownLoader.release();
        }
        // Uses the same threshold as the cleanup above. Dropping and recreating every table loses
        // all stored rows, and the early return keeps the migration below from running on the
        // fresh tables.
        if (oldVersion<=9){
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
            return;
        }
        /*
         * 这里每个数据表都应该有对应bean也需要有对应的Dao
         */
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            // Callbacks that the migration uses to rebuild and drop tables. Both delegate to
            // DaoMaster, which covers every generated table.
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CourseStudyRecordBeanDao.class, QuestionRecordDBBeanDao.class,
                DownloadLivebackBeanDao.class, PlaybackWatchRecordDbDataDao.class,
                DownloadedCourseWatchRecordDbDataDao.class);
    }
}
