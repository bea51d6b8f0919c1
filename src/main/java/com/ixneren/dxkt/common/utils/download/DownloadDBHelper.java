/*
 * Stores video download records in one SQLite table and reads them back as DownloadInfo objects.
 * Writes build column values either through downloadinfoToContentValues or through the inline
 * mapping in saveDownloadData. Every read goes through buildDownloadInfo, which parses the
 * createTime column; a row whose createTime fails to parse is skipped rather than ending the scan.
 * saveDownloadData replaces the whole table with the current DownloadController downloading and
 * downloaded lists in one transaction. Public methods synchronize on the helper instance, the two
 * full-table scans also lock the shared static map, and lookups and deletes match rows by the
 * videoId column.
 */
package com.ixneren.dxkt.common.utils.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DownloadDBHelper {

    private static final int DATABASE_VERSION = 10;
    private static final String DATABASE_NAME = "demo";
    private static final String TABLE_NAME = "downloadinfo";
    private Context context;

    /**
     * Shared by every instance of this class and keyed by videoId. reloadData fills it with put,
     * so of two rows with the same videoId the one read later replaces the earlier one.
     * getDownloadInfos also uses it as a lock object without changing its contents.
     */
    private static Map<String, DownloadInfo> mDownloadInfoMap = new HashMap<String, DownloadInfo>();//数据库缓存
    private DataBaseHelper instance;

    /**
     * Keeps the context and takes the helper from DataBaseHelper.getInstance. Each method then
     * opens its own database handle from that helper.
     */
    public DownloadDBHelper(Context context) {
        super();
        this.context = context;
        instance = DataBaseHelper.getInstance(context);
    }

    /**
     * Reads every row, oldest createTime first, into the static map. Because the order is
     * ascending, when two rows share a videoId the newest one is left in the map. Exceptions other
     * than parse failures are printed, which stops the scan, and the cursor and database are
     * closed either way.
     */
    private void reloadData(){
        // This call is outside the try, so if opening the database throws, the exception reaches
        // the caller instead of being printed.
        SQLiteDatabase db = instance.getReadableDatabase();
        Cursor cursor = null;
        try {
            synchronized (mDownloadInfoMap) {
                DownloadInfo downloadInfo;
                String sql = "SELECT * FROM " + TABLE_NAME + " order by createTime asc";
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    try {
                        downloadInfo = buildDownloadInfo(cursor);
                        mDownloadInfoMap.put(downloadInfo.getVideoId(), downloadInfo);
                    } catch (ParseException ex) {
                        // skip rows whose createTime cannot be parsed
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
    }

    /**
     * Rewrites the table to match the in-memory download lists. The list snapshot is taken before
     * the database is opened, and the delete and all inserts share one transaction. If any insert
     * fails, setTransactionSuccessful is never reached, so endTransaction rolls back the delete as
     * well and the previous rows survive.
     */
    synchronized public void saveDownloadData(){
        ArrayList<DownloadInfo> list = new ArrayList<>();
        // Downloading entries are added before downloaded ones, and rows are inserted in that same
        // order.
        for (DownloaderWrapper wrapper : DownloadController.downloadingList) {
            list.add(wrapper.getDownloadInfo());
        }
        for (DownloaderWrapper wrapper : DownloadController.downloadedList) {
            list.add(wrapper.getDownloadInfo());
        }

        SQLiteDatabase db = null;
        try {
            // On Android this normally returns the same writable database that getWritableDatabase
            // would, which is why the writes below succeed on a handle obtained this way.
            db = instance.getReadableDatabase();
            if(db == null){
                return ;
            }
            db.beginTransaction();	//开始事务

            // A null where clause removes every row before the fresh inserts.
            db.delete(TABLE_NAME, null, null);

            for (DownloadInfo downloadInfo : list) {
                ContentValues values = new ContentValues();
                values.put("isfree", downloadInfo.getIsfree());
                values.put("jie_data", downloadInfo.getJie_data());
                values.put("user", downloadInfo.getUser());
                values.put("xuhao", downloadInfo.getXuhao());
                values.put("imageurl", downloadInfo.getImageurl());
                values.put("coursetitle", downloadInfo.getCoursetitle());
                values.put("videoId", downloadInfo.getVideoId());
                values.put("title", downloadInfo.getTitle());

                values.put("video_title", downloadInfo.getVideo_title());
                values.put("progress", downloadInfo.getProgress());
                values.put("progressText", downloadInfo.getProgressText());
                values.put("status", downloadInfo.getStatus());
                values.put("definition", downloadInfo.getDefinition());
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                values.put("courseTime", downloadInfo.getCourseTime());
                values.put("vid", downloadInfo.getVid());
                values.put("courseduration", downloadInfo.getCourseduration());
                values.put("duration", downloadInfo.getDuration());
                values.put("is_play", downloadInfo.getIs_play());
                values.put("hasExercises", downloadInfo.getHasExercises());

                values.put("jieid", downloadInfo.getJieid());
                values.put("zhangid", downloadInfo.getZhangid());
                values.put("is_favor", downloadInfo.getIs_favor());
                values.put("show_tag_name", downloadInfo.getShowTagName());

                values.put("size", downloadInfo.getSize());
                // Unlike insert, insertOrThrow raises an SQLException on failure instead of
                // returning -1. That sends control to the catch and leaves the transaction
                // unmarked.
                db.insertOrThrow(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交，结束事务

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // endTransaction commits only when setTransactionSuccessful was called; otherwise
                // it rolls back everything since beginTransaction.
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Returns the finished downloads ordered by createTime ascending. It gives an empty list when
     * the database is null, and it returns whatever was collected so far if the query throws. It
     * holds the map's lock while scanning but does not read or change the map.
     */
    synchronized public ArrayList<DownloadInfo> getDownloadInfos() {
        ArrayList<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = instance.getReadableDatabase();
            if(db == null){
                return downloadInfos;
            }
            synchronized (mDownloadInfoMap) {
                DownloadInfo downloadInfo;
                String sql = "SELECT * FROM " + TABLE_NAME + " order by createTime asc";
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    try {
                        downloadInfo = buildDownloadInfo(cursor);
                        // Only a status of 100 or more counts as finished. For example, rows with
                        // status 50, 100 and 120 yield the last two.
                        if(downloadInfo.getStatus() >= 100){//下载成功的才显示
                            downloadInfos.add(downloadInfo);
                        }
                    } catch (ParseException ex) {
                        // skip rows whose createTime cannot be parsed
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if(db != null){
                db.close();
            }
        }
        return downloadInfos;
    }

    /**
     * Checks whether the video's download is finished. Every matching row is visited and has is
     * overwritten each time, so the answer comes from the last row read. For example, matching
     * rows with status 100 then 40 give false. No match gives false, and a row that fails to parse
     * leaves the previous value.
     */
    synchronized public boolean hasDownloadInfo(String videoId) {
        SQLiteDatabase db = instance.getReadableDatabase();
        Cursor cursor = null;
        boolean has = false;
        try {
            DownloadInfo downloadInfo;
            String sql = "SELECT * FROM " + TABLE_NAME + " where videoid=?";
            cursor = db.rawQuery(sql, new String[]{videoId});
            while (cursor.moveToNext()) {
                try {
                    downloadInfo = buildDownloadInfo(cursor);
                    if(downloadInfo.getStatus() >= 100){//下载成功的才显示
                        has = true;
                    } else {
                        has = false;
                    }
                } catch (ParseException ex) {
                    // skip rows whose createTime cannot be parsed
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return has;
    }

    /**
     * 获取下载信息
     * @param videoId
     * @return
     */
    synchronized public DownloadInfo getDownloadInfo(String videoId){
        // Stays null when the database is null, when no row matches, or when every matching row
        // fails to parse. With several matches, the last one read is returned.
        DownloadInfo downloadInfo = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = instance.getReadableDatabase();
            if(db == null){
                return downloadInfo;
            }
            String sql = "SELECT * FROM " + TABLE_NAME + " where videoid=?";
            cursor = db.rawQuery(sql, new String[]{videoId});
            while (cursor.moveToNext()) {
                try {
                    downloadInfo = buildDownloadInfo(cursor);
                } catch (ParseException ex) {
                    // skip rows whose createTime cannot be parsed
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if(db != null){
                db.close();
            }
        }
        return downloadInfo;
    }

    //把下载信息添加到db中
    synchronized public void addDownloadInfo(DownloadInfo downloadInfo) {
        // insert returns -1 on failure rather than throwing, so a rejected row still lets the
        // transaction be marked successful and the call ends silently. Any thrown exception is
        // swallowed.
        SQLiteDatabase db = null;
        try {
            db = instance.getReadableDatabase();
            if(db == null){
                return;
            }
            db.beginTransaction();
            db.insert(TABLE_NAME, null, downloadinfoToContentValues(downloadInfo));
            db.setTransactionSuccessful();

        } catch(Exception e){
            // insert failures are ignored
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    //从db删除数据
    synchronized public void removeDownloadInfo(DownloadInfo downloadInfo){
        // Deletes by the videoId of the given object; if no row matches, nothing changes.
        SQLiteDatabase db = null;
        try {
            db = instance.getReadableDatabase();
            if(db == null){
                return;
            }
            db.beginTransaction();     //开始事务
            // Every row whose videoId equals the given value is removed, not just the first.
            db.delete(TABLE_NAME,"videoId=?",new String[]{downloadInfo.getVideoId()});
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交，结束事务

        } catch(Exception e){
            // delete failures are ignored
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

    }

    /**
     * Does the same deletion as the overload above, but takes the id string directly and logs the
     * outcome with Logger.
     */
    synchronized public void removeDownloadInfo(String videoId) {
        SQLiteDatabase db = null;
        try {
            db = instance.getReadableDatabase();
            if(db == null){
                return;
            }
            db.beginTransaction();		//开始事务
            // delete returns the number of rows removed, so id is a count; 0 means no row matched.
            int id = db.delete(TABLE_NAME, "videoId=?", new String[]{videoId});
            Logger.e(id + "");
            db.setTransactionSuccessful();		//设置事务处理成功，不设置会自动回滚不提交，结束事务

        } catch (Exception e) {
            Logger.e(e.getMessage());
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Empties the table inside a transaction and logs how many rows were removed. Failures are
     * logged by message only.
     */
    synchronized public void deleteAll() {
        SQLiteDatabase db = null;
        try {
            db = instance.getReadableDatabase();
            if(db == null){
                return;
            }
            db.beginTransaction();		//开始事务
            int id = db.delete(TABLE_NAME, null, null);
            Logger.e(id + "");
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交，结束事务

        } catch (Exception e) {
            Logger.e(e.getMessage());
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    //修改下载信息
    synchronized public void updateDownloadInfo(DownloadInfo downloadInfo) {
        // Overwrites every mapped column of each row whose videoId matches. If no row matches,
        // update affects nothing and no row is inserted.
        SQLiteDatabase db = null;
        try {
            db = instance.getReadableDatabase();
            if(db == null){
                return;
            }
            db.beginTransaction();     //开始事务
            // The videoId in the new values equals the one in the where clause, so the key of the
            // matched rows stays the same.
            db.update(TABLE_NAME, downloadinfoToContentValues(downloadInfo), "videoId=?", new String[]{downloadInfo.getVideoId()});
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交，结束事务

        } catch(Exception e){
            // update failures are ignored
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Maps DownloadInfo getters to column names; it writes the same columns as the inline mapping
     * in saveDownloadData. createTime is not among the values written, so nothing here sets it.
     */
    public ContentValues downloadinfoToContentValues(DownloadInfo downloadInfo){
        ContentValues cv = new ContentValues();
        cv.put("isfree", downloadInfo.getIsfree());
        cv.put("jie_data", downloadInfo.getJie_data());
        cv.put("user", downloadInfo.getUser());
        cv.put("xuhao", downloadInfo.getXuhao());
        cv.put("hasExercises", downloadInfo.getHasExercises());

        cv.put("zhangid", downloadInfo.getZhangid());
        cv.put("jieid", downloadInfo.getJieid());
        cv.put("imageurl", downloadInfo.getImageurl());
        cv.put("coursetitle", downloadInfo.getCoursetitle());
        cv.put("videoId", downloadInfo.getVideoId());
        cv.put("title", downloadInfo.getTitle());
        cv.put("progressText",downloadInfo.getProgressText());
        cv.put("courseTime", downloadInfo.getCourseTime());
        cv.put("vid", downloadInfo.getVid());
        cv.put("courseduration", downloadInfo.getCourseduration());
        cv.put("duration", downloadInfo.getDuration());

        cv.put("video_title", downloadInfo.getVideo_title());
        cv.put("progress", downloadInfo.getProgress());
        cv.put("definition", downloadInfo.getDefinition());
        cv.put("status", downloadInfo.getStatus());
        cv.put("is_play", downloadInfo.getIs_play());

        cv.put("is_favor", downloadInfo.getIs_favor());
        cv.put("show_tag_name", downloadInfo.getShowTagName());

        cv.put("size", downloadInfo.getSize());
        return cv;
    }

    /**
     * Turns the current cursor row into a DownloadInfo. createTime is parsed with the pattern
     * yyyy-MM-dd HH:mm:ss, for example "2000-01-02 03:04:05". A ParseException is passed to the
     * caller, which skips that row. The constructor arguments are positional, so their order must
     * match DownloadInfo's constructor parameters exactly.
     */
    private static DownloadInfo buildDownloadInfo(Cursor cursor) throws ParseException {
        DownloadInfo info;
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // getColumnIndex returns -1 when a column is missing, and reading index -1 throws. That
        // would end the caller's whole scan through its outer catch, not just skip this row.
        Date date = sd.parse(cursor.getString(cursor.getColumnIndex("createTime")));
        info = new DownloadInfo(
                cursor.getString(cursor.getColumnIndex("isfree")),
                cursor.getString(cursor.getColumnIndex("jie_data")),
                cursor.getString(cursor.getColumnIndex("user")),
                cursor.getString(cursor.getColumnIndex("xuhao")),
                cursor.getString(cursor.getColumnIndex("hasExercises")),

                cursor.getString(cursor.getColumnIndex("zhangid")),
                cursor.getString(cursor.getColumnIndex("jieid")),
                cursor.getString(cursor.getColumnIndex("imageurl")),
                cursor.getString(cursor.getColumnIndex("coursetitle")),
                cursor.getString(cursor.getColumnIndex("videoId")),
                cursor.getString(cursor.getColumnIndex("title")),

                cursor.getInt(cursor.getColumnIndex("progress")),
                cursor.getString(cursor.getColumnIndex("progressText")),
                cursor.getInt(cursor.getColumnIndex("status")),
                date,
                cursor.getString(cursor.getColumnIndex("video_title")),
                cursor.getInt(cursor.getColumnIndex("definition")),
                cursor.getString(cursor.getColumnIndex("courseTime")),
                cursor.getString(cursor.getColumnIndex("vid")),
                cursor.getString(cursor.getColumnIndex("courseduration")),
                cursor.getString(cursor.getColumnIndex("duration")),

                cursor.getInt(cursor.getColumnIndex("is_play")),
                cursor.getInt(cursor.getColumnIndex("is_favor")),
                cursor.getString(cursor.getColumnIndex("show_tag_name")),
                cursor.getLong(cursor.getColumnIndex("size"))
        );

        return info;
    }
}
