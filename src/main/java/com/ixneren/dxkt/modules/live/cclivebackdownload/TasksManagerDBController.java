/*
 * Stores download tasks in one SQLite table and reads them back as TasksManagerModel objects.
 * addTask derives an id from the url and target file, refuses ids that TasksManager already knows,
 * and inserts a row, reporting failure through Status. The update and remove methods then address
 * that row by the same id. All methods share the writable database opened in the constructor.
 */
package com.ixneren.dxkt.modules.live.cclivebackdownload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class TasksManagerDBController {

    public static final String TABLE_NAME = "cclivedownloadinfo";

    private final SQLiteDatabase db;

    /**
     * Opening a writable database may run the open helper's create or upgrade step, so
     * constructing a controller can touch disk.
     */
    public TasksManagerDBController() {
        db = new TasksManagerDBOpenHelper(MyApplication.getContext()).getWritableDatabase();
    }

    /**
     * An empty table makes moveToLast return false, giving an empty list rather than null; the
     * finally block closes the cursor even when a column read throws.
     */
    public List<TasksManagerModel> getAllTasks() {
        final Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        final List<TasksManagerModel> list = new ArrayList<>();
        try {
            // newest rows first
            if (c.moveToLast()) {
                // Walks the cursor backwards, so rows A, B, C in query order come out as C, B, A.
                do {
                    final TasksManagerModel model = new TasksManagerModel();
                    // getColumnIndex gives -1 for a missing column and reading index -1 throws, so
                    // every name read here must exist in the table.
                    model.setId(c.getInt(c.getColumnIndex("id")));
                    model.setCourseName(c.getString(c.getColumnIndex("course_name")));
                    model.setShowTagName(c.getString(c.getColumnIndex("show_tag_name")));
                    model.setCourseImgUrl(c.getString(c.getColumnIndex("course_img_url")));
                    model.setDuration(c.getString(c.getColumnIndex("duration")));
                    model.setSize(c.getLong(c.getColumnIndex("size")));
                    model.setSectionId(c.getString(c.getColumnIndex("section_id")));
                    model.setName(c.getString(c.getColumnIndex("name")));
                    model.setUrl(c.getString(c.getColumnIndex("url")));
                    model.setPath(c.getString(c.getColumnIndex("path")));
                    model.setTaskStatus(c.getInt(c.getColumnIndex("task_status")));
                    model.setTotal(c.getLong(c.getColumnIndex("total")));

                    model.setVideoTitle(c.getString(c.getColumnIndex("videotitle")));
                    model.setVideoId(c.getString(c.getColumnIndex("videoid")));
                    model.setMaterialUrl(c.getString(c.getColumnIndex("materialurl")));
                    model.setRecordId(c.getString(c.getColumnIndex("recordid")));
                    model.setExpireTime(c.getString(c.getColumnIndex("expiretime")));
                    model.setUid(c.getInt(c.getColumnIndex("uid")));
                    model.setDownloadProgress(c.getInt(c.getColumnIndex("download_progress")));
                    model.setZid(c.getString(c.getColumnIndex("zid")));
                    model.setIsPublicCourse(c.getInt(c.getColumnIndex("is_public_course")));

                    list.add(model);
                } while (c.moveToPrevious());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Returns the new model on success, otherwise null with status set; a successful insert leaves
     * status untouched.
     */
    public TasksManagerModel addTask(String video_id, String course_name, String show_tag_name, String course_img_url, String duration, long size,
                                     String sectionId, String zid, String videoTitle, String materialUrl,String recordId, String expireTime,
                                     int uid, String name, String url, String path, final TasksManager.Status status, int isPublicCourse) {

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            // The id comes from the url together with the full file path, so equal inputs give the
            // same id; it serves both as the duplicate key and as the row key for the later
            // updates and removal.
            final int id = FileDownloadUtils.generateId(url, path + "/" + name);
            final TasksManagerModel model = TasksManager.getImpl().getById(id);
            if (model != null) {
                status.setVal(1);//已添加到下载队列
                return null;
            }
            final TasksManagerModel newModel = new TasksManagerModel();
            newModel.setId(id);
            newModel.setCourseName(course_name);
            newModel.setShowTagName(show_tag_name);
            newModel.setCourseImgUrl(course_img_url);
            newModel.setDuration(duration);
            newModel.setSize(size);
            newModel.setName(name);
            newModel.setUrl(url);
            // Stores the same full path that was used for the id, e.g. path /sdcard/v and name
            // a.mp4 give /sdcard/v/a.mp4.
            newModel.setPath(path + "/" + name);
            newModel.setTaskStatus(10);

            newModel.setVideoTitle(videoTitle);
            newModel.setVideoId(video_id);
            newModel.setMaterialUrl(materialUrl);
            newModel.setRecordId(recordId);
            newModel.setExpireTime(expireTime);
            newModel.setUid(uid);

            newModel.setSectionId(sectionId);
            newModel.setDownloadProgress(0);
            newModel.setZid(zid);
            newModel.setIsPublicCourse(isPublicCourse);

            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so that value is
            // the only failure check.
            final boolean succeed = db.insert(TABLE_NAME, null, newModel.toContentValues()) != -1;
            if (!succeed) status.setVal(3);//数据库插入数据失败

            if (succeed) {
                return newModel;
            } else {
                return null;
            }
        } else {//url or path 为空
            status.setVal(2);
            return null;
        }
    }

    /**
     * Returns the number of rows changed, 0 when no row has this id; the int id becomes a string
     * because selection arguments are strings, and the total and progress updates below work the
     * same way.
     */
    public int updateTaskModelStatus(int id, int status) {
        ContentValues cv = new ContentValues();
        cv.put("task_status", status);
        return db.update(TABLE_NAME, cv, "id=?", new String[]{id + ""});
    }

    public int updateTaskModelTotal(int id, long total) {
        ContentValues cv = new ContentValues();
        cv.put("total", total);
        return db.update(TABLE_NAME, cv, "id=?", new String[]{id + ""});
    }

    public int updateTaskModelProgress(int id, int progress) {
        ContentValues cv = new ContentValues();
        cv.put("download_progress", progress);
        return db.update(TABLE_NAME, cv, "id=?", new String[]{id + ""});
    }

    /**
     * Returns the count of rows deleted, 0 when none matched.
     */
    public int removeTask(int id) {
        return db.delete(TABLE_NAME, "id=?", new String[]{id + ""});
    }

}
