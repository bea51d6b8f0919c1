package com.ixneren.dxkt.component.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseStudyRecordBean;
import com.ixneren.dxkt.modules.main.ui.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CourseStudyRecordDBHlperTest {

    /**
     * The helper keeps its DAO in a static field taken from the first MyApplication it saw; each
     * Robolectric test has a new MyApplication (and database), so the test lets getIntance() take
     * the DAO of this test's application.
     */
    @Before
    public void forgetEarlierApplication() throws Exception {
        Field field = CourseStudyRecordDBHlper.class.getDeclaredField("intance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Insert, read back by id and among the not-yet-uploaded, update (mark uploaded), delete. */
    @Test
    public void recordRoundTripThroughApplicationSession() {
        CourseStudyRecordDBHlper db = CourseStudyRecordDBHlper.getIntance();
        db.deleteAll();

        CourseStudyRecordBean record = new CourseStudyRecordBean(null, 11, 22, 33, "120", "300", "180", "300", false);
        assertTrue(db.insertRecord(record));
        assertNotNull(record.getId());
        long id = record.getId();

        forgetCachedEntities();
        CourseStudyRecordBean read = db.listAll(id);
        assertEquals(33, read.getJid());
        assertEquals("120", read.getStudytime());
        assertEquals("300", read.getEndtime());
        assertFalse(read.getIsupload());
        assertEquals(1, db.getUnUploadList().size());

        // a second insert with the same id is refused, reported as false
        assertFalse(db.insertRecord(new CourseStudyRecordBean(id, 1, 1, 1, "1", "1", "0", "1", false)));

        read.setEndtime("450");
        read.setIsupload(true);
        assertTrue(db.upDate(read));
        forgetCachedEntities();
        CourseStudyRecordBean updated = db.listAll(id);
        assertEquals("450", updated.getEndtime());
        assertTrue(updated.getIsupload());
        assertEquals(0, db.getUnUploadList().size());
        assertEquals(1, db.listAll().size());

        assertTrue(db.delete(updated));
        forgetCachedEntities();
        assertNull(db.listAll(id));
    }

    /** greenDAO hands back the cached object for a known key; clearing the cache makes reads hit the database. */
    private static void forgetCachedEntities() {
        MyApplication.getInstance().getDaoSession().clear();
    }
}
