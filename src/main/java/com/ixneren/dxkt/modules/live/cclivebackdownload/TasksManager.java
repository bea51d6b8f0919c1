/*
 * Keeps the in-memory list of download task records loaded from the database, split into finished
 * (stored status 20 or higher) and unfinished lists, and wraps FileDownloader for status, progress
 * and service binding. A single instance is created lazily on the first getImpl call, and its
 * constructor reads every record through TasksManagerDBController. Live BaseDownloadTask objects
 * are registered by id so a row's holder can be attached to them as a tag, and a service
 * connection listener tells a weakly held DownloadView to refresh. onCreate binds the service, and
 * onDestroy unregisters the listener and drops the registered tasks.
 */
package com.ixneren.dxkt.modules.live.cclivebackdownload;

import android.text.TextUtils;
import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TasksManager {


    private ArrayList<TasksManagerModel> noFinishModelList = new ArrayList<>();
    private ArrayList<TasksManagerModel> finishedModelList = new ArrayList<>();
    /**
     * The full list in database order; its indices are the adapter positions, and the two lists
     * above hold the same model objects, so a record removed from here must also leave them, as
     * removeTask does.
     */
    private List<TasksManagerModel> modelList;

    /**
     * Holds only tasks created by this process, keyed by the task's own id; onDestroy clears it.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

    /**
     * Holder-class idiom: the JVM initialises INSTANCE once, on the first getImpl call, and class
     * initialisation is thread safe.
     */
    private static final class HolderClass {
        private static final TasksManager INSTANCE = new TasksManager();
    }

    public static TasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    private TasksManagerDBController dbController = new TasksManagerDBController();

    /**
     * The database is read on whichever thread first calls getImpl.
     */
    private TasksManager() {
        modelList = dbController.getAllTasks();
        setModelList();
    }

    public int getTaskCounts() {
        return modelList.size();
    }

    /**
     * Sorts each record by stored status: 20 and above is finished, anything lower, including 10
     * and 18, is unfinished; contains skips records already present in the target list.
     */
    private void setModelList() {
        if (modelList == null) return;
        if (modelList.size() == 0) return;
        for (int i = 0; i < modelList.size(); i++) {
            TasksManagerModel model = modelList.get(i);
            if (model == null) return;
            if (model.getTaskStatus() >= 20) {
                if (finishedModelList.contains(model)) {
                    continue;
                } else {
                    finishedModelList.add(model);
                }
            } else {
                if (noFinishModelList.contains(model)) {
                    continue;
                } else {
                    noFinishModelList.add(model);
                }
            }
        }
    }

    /**
     * 开启服务
     */
    public void onCreate(WeakReference<DownloadView> downloadView) {
        // The listener is registered only when this call starts a bind; if the service is already
        // connected, any earlier listener stays as it was.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(downloadView);
        }
    }


    public void addDownloadTask(BaseDownloadTask task){
        taskSparseArray.put(task.getId(), task);
    }

    public void removeDownloadTask(int taskId){
        taskSparseArray.remove(taskId);
    }

    /**
     * Moves a record from the unfinished list to the finished one without changing its stored
     * status; an unknown id does nothing.
     */
    public void removeNoFinishTask(int taskId){
        TasksManagerModel model = getById(taskId);
        if (model == null) {
            return;
        }

        noFinishModelList.remove(model);
        if (!finishedModelList.contains(model)){
            finishedModelList.add(model);
        }
    }

    /**
     * Does nothing unless the task was registered with addDownloadTask, so callers register first,
     * as startDownloadTask does.
     */
    public void updateViewHolder(final int id, final Object holder){
        BaseDownloadTask task = taskSparseArray.get(id);
        if (task == null){
            return;
        }
        task.setTag(holder);
    }

    public void releaseDownloadTask(){
        taskSparseArray.clear();
    }


    private FileDownloadConnectListener listener;

    private void registerServiceConnectionListener(final WeakReference<DownloadView> downloadView) {
        // Removes the previous listener first so repeated registration leaves only one in
        // FileDownloader.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }

        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // The view is held weakly so the listener does not keep it alive; once it is
                // collected, connection changes are ignored.
                if (downloadView == null || downloadView.get() == null) {
                    return;
                }

                downloadView.get().postNotifyDataChanged();

            }

            @Override
            public void disconnected() {
                if (downloadView == null || downloadView.get() == null) {
                    return;
                }

                downloadView.get().postNotifyDataChanged();
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }


    public void onDestroy() {
        unregisterServiceConnectionListener();
        releaseDownloadTask();
    }

    /**
     * The adapter reads FileDownloader status only while this is true.
     */
    public boolean isReady() {
        boolean ready = FileDownloader.getImpl().isServiceConnected();
        return ready;
    }

    /**
     * Removes a record in order: the registered task, the three in-memory lists, the database row,
     * FileDownloader's data for the id and path, and finally the unzip directory derived from that
     * path. An unknown id does nothing.
     */
    public void removeTask(int id) {
        TasksManagerModel model = getById(id);
        if (model == null) {
            return;
        }
        // 删除下载任务监听
        removeDownloadTask(id);

        // 删除缓存
        modelList.remove(model);
        noFinishModelList.remove(model);
        finishedModelList.remove(model);

        // 删除数据库记录
        dbController.removeTask(id);

        // 删除下载文件
        FileDownloader.getImpl().clear(id, model.getPath());

        File file = new File(FileUtil.getUnzipDir(new File(model.getPath())));
        FileUtil.delete(file);

    }

    /**
     * Position is an index into modelList, so it must be below getTaskCounts.
     */
    public TasksManagerModel get(int position) {
        return modelList.get(position);
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up here.
     */
    public ArrayList<TasksManagerModel> getFinishedList() {
        return finishedModelList;
    }

    public ArrayList<TasksManagerModel> getNoFinishedList() {
        return noFinishModelList;
    }

    /**
     * Linear scan by id; returns the first match or null.
     */
    public TasksManagerModel getById(int id) {
        for (TasksManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }

        return null;
    }

    /**判断当前 课节是否下载完成，若下载完成返回对应的下载记录，否则返回null  */
    public TasksManagerModel isDownloadFinished(String outId){

        if (TextUtils.isEmpty(outId)){
            return null;
        }
        // Matches the recordId and also requires stored status 20, so a record downloaded but not
        // yet unzipped (18) does not count.
        for (TasksManagerModel model : modelList) {
            if (model.getRecordId().equals(outId)
                    && model.getTaskStatus()==20) {
                return model;
            }
        }

        return null;
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public boolean isDownloaded(int status) {
        // Only status -3 counts as downloaded; the adapter checks this only after confirming a
        // file exists.
        return status == -3? true:false;
    }

    public int getNoFinishTaskCounts() {
        return noFinishModelList.size();
    }

    /**
     * Mutable int box so the database controller can report a result code alongside the model it
     * returns.
     */
    public class Status {
        int val;

        Status(int val) {
            this.val = val;
        }

        int getVal() {
            return val;
        }

        void setVal(int val) {
            this.val = val;
        }
    }

    /**
     * Result codes for addTask; the value returned is whatever the Status box holds after the
     * database call, starting from CODE_OK.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_TASK_ALREADY_EXIST = 1;
    public static final int CODE_URL_ERROR = 2;
    public static final int INSERT_DATA_BASE_ERROR = 3;
    public int addTask(String url,
                       String path,
                       String courseName,
                       String videoName,
                       String recordId,
                       long totalSize,
                       String outClassId,
                       String videoId,
                       String videoType,
                       String cc_userId,
                       String cc_roomId,
                       String cc_roomName,
                       int taskStatus,
                       String pwd,
                       String playPwd,
                       String playUrl,
                       int addTime) {

        Status status = new Status(CODE_OK);

        TasksManagerModel model = dbController.addTask(url,
                path,
                courseName,
                videoName,
                recordId,
                totalSize,
                outClassId,
                videoId,
                videoType,
                cc_userId,
                cc_roomId,
                cc_roomName,
                taskStatus,
                pwd,
                playPwd,
                playUrl,
                status,
                addTime);

        // A null model adds nothing to memory; a new record always goes into the unfinished list
        // whatever taskStatus was passed, and contains uses the model's equals to skip duplicates.
        if (model != null) {

            if (!modelList.contains(model)) {
                modelList.add(model);
            }


            if (!noFinishModelList.contains(model)) {
                noFinishModelList.add(model);
            }
        }


        return status.getVal();
    }

    /**
     * Writes to the database only; callers update the in-memory model themselves, as the unzip
     * callbacks do with setTaskStatus.
     */
    public void updateTaskModelStatus(int taskId, int status){
        dbController.updateTaskModelStatus(taskId, status);
    }

    public void updateTaskModelTotal(int taskId, long total){

        dbController.updateTaskModelTotal(taskId, total);
    }

    public void updateTaskModelProgress(int taskId, int progress){
        dbController.updateTaskModelProgress(taskId, progress);
    }

    /**
     * @return 对应的TaskModel，在任务队列modelList为空、与recordId同名的记录不存在、recordId为空其中之一返回null.
     */
    public TasksManagerModel getModelByRecordId(String recordId){

        // Returns the first record with that recordId whatever its status, unlike
        // isDownloadFinished.
        if (!TextUtils.isEmpty(recordId)){

            for (TasksManagerModel model: modelList
                 ) {
                if (model.getRecordId().equals(recordId)){
                    return model;
                }
            }
        }

        return null;
    }
}
