/*
 * Wraps the DAO for question-bank practice records in a lazily created singleton whose DAO comes
 * from the application's DaoSession. The insert, update and delete wrappers return false on any
 * exception. Lookups by paper id or by type pass DAO exceptions through.
 */
package com.ixneren.dxkt.component.database;

import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.bean.QuestionRecordDBBean;
import com.valtarix.ixneren.greendao.QuestionRecordDBBeanDao;

import java.util.ArrayList;
import java.util.List;

public class QuestionRecordDBHlper {
    private static QuestionRecordDBHlper intance;
    private static QuestionRecordDBBeanDao questionRecordDBBeanDao;

    /**
     * First call creates the instance and assigns the static DAO. It is not synchronized.
     */
    public static QuestionRecordDBHlper getIntance() {
        if (intance == null) {
            intance = new QuestionRecordDBHlper();
            questionRecordDBBeanDao = MyApplication.getInstance()
                    .getDaoSession().getQuestionRecordDBBeanDao();
        }
        return intance;
    }

    /**
     * insertOrReplace means saving a record with an existing key replaces it, so this returns
     * false only on a DAO error.
     */
    public Boolean insertRecord(QuestionRecordDBBean questionRecordBean) {
        try {
            questionRecordDBBeanDao.insertOrReplace(questionRecordBean);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    /**
     * update writes by primary key and reports any exception as false.
     */
    public boolean upDate(QuestionRecordDBBean questionRecordBean) {
        try {
            questionRecordDBBeanDao.update(questionRecordBean);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    public boolean delete(QuestionRecordDBBean questionRecordBean) {
        try {
            questionRecordDBBeanDao.delete(questionRecordBean);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    /**
     * Removes the whole list in a single transaction.
     */
    public boolean deleteList(ArrayList<QuestionRecordDBBean> list) {
        try {
            questionRecordDBBeanDao.deleteInTx(list);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    public List<QuestionRecordDBBean> listAll() {
        return questionRecordDBBeanDao.loadAll();
    }
    
    /**
     * Returns null when no record has this paperId. Several matches make unique() throw, and that
     * is not caught here.
     */
    public QuestionRecordDBBean getData(String paperId){
        return (QuestionRecordDBBean) questionRecordDBBeanDao.queryBuilder().where(QuestionRecordDBBeanDao.Properties.PaperID.eq(paperId)).unique();
    }

    public List<QuestionRecordDBBean> getPaperData(){
        // Returns only the records whose Type is 0.
        return questionRecordDBBeanDao.queryBuilder().where(QuestionRecordDBBeanDao.Properties.Type.eq(0)).list();
    }

    public void deleteAll() {
        questionRecordDBBeanDao.deleteAll();
    }

}
