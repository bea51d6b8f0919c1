/*
 * Stores and reads course study records through a singleton that takes the CourseStudyRecordBean
 * DAO from the application's DaoSession on its first getIntance() call. The insert, update and
 * delete wrappers catch any exception and report it as false, while the list and load methods let
 * exceptions propagate.
 */
package com.ixneren.dxkt.component.database;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseStudyRecordBean;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.greendao.CourseStudyRecordBeanDao;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyRecordDBHlper {
    private static CourseStudyRecordBeanDao courseStudyRecordBeanDao;
    private static CourseStudyRecordDBHlper intance;

    /**
     * The DAO is assigned only inside this first-call branch, so getIntance() must run before any
     * other method.
     */
    public static CourseStudyRecordDBHlper getIntance() {
        if (intance == null) {
            intance = new CourseStudyRecordDBHlper();
            courseStudyRecordBeanDao = MyApplication.getInstance()
                    .getDaoSession().getCourseStudyRecordBeanDao();
        }
        return intance;
    }

    /**
     * Plain insert, so a record whose key already exists makes the DAO throw, and this returns
     * false.
     */
    public Boolean insertRecord(CourseStudyRecordBean studyRecordBean) {
        try {
            courseStudyRecordBeanDao.insert(studyRecordBean);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    /**
     * Any exception from the update is turned into a false return value.
     */
    public boolean upDate(CourseStudyRecordBean studyRecordBean) {
        try {
            courseStudyRecordBeanDao.update(studyRecordBean);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    public boolean delete(CourseStudyRecordBean studyRecordBean) {
        try {
            courseStudyRecordBeanDao.delete(studyRecordBean);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    /**
     * deleteInTx removes the whole list in one transaction, so a failure returns false for the
     * list as a whole.
     */
    public boolean deleteList(ArrayList<CourseStudyRecordBean> list) {
        try {
            courseStudyRecordBeanDao.deleteInTx(list);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    public List<CourseStudyRecordBean> listAll() {
        return courseStudyRecordBeanDao.loadAll();
    }
    
    /**
     * Loads by primary key and gives null when no record has that id.
     */
    public CourseStudyRecordBean listAll(long id){
        return courseStudyRecordBeanDao.load(id);
    }

    /**
     * Returns the records whose Isupload flag is false, cast from the query's List to ArrayList.
     */
    public ArrayList<CourseStudyRecordBean> getUnUploadList() {
        return (ArrayList<CourseStudyRecordBean>) courseStudyRecordBeanDao
                .queryBuilder()
                .where(CourseStudyRecordBeanDao.Properties.Isupload
                        .eq(false)).list();
    }

    public void deleteAll() {
        courseStudyRecordBeanDao.deleteAll();
    }
}
