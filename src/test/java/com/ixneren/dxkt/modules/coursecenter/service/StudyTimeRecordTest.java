/*
 * Seeds today's study record two seconds short of 20 minutes in the local database. It then runs
 * UserStudyTimeRecordService through its binder for about 2.5 seconds, so the count crosses 20
 * minutes, and checks the server's total for user 1001 and the stored record. The server's total
 * is read first, so the check is on the increase, not an absolute value.
 */
package com.ixneren.dxkt.modules.coursecenter.service;

import static org.junit.Assert.assertEquals;

import com.ixneren.dxkt.component.database.data.UserStudyTimeRecordDbData;
import com.ixneren.dxkt.component.database.UserStudyTimeRecordDbHelper;
import com.ixneren.dxkt.modules.main.ui.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J61: study time counted while a lesson plays is reported to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudyTimeRecordTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** J61: reaching 20 minutes today sends those minutes once; the user's study time grows by them. */
    @Test
    public void twentyMinutesReported() throws Exception {
        int before = StandIn.server().store().user(1001).study_time;
        UserStudyTimeRecordDbData today = new UserStudyTimeRecordDbData();
        today.setUser_id("1001");
        // 20 * 60 - 2 = 1198 seconds; 2500 ms of counting takes it past 1200.
        today.setStudy_time(20 * 60 - 2);
        // The time is in seconds since the epoch, taken now, so the record is today's.
        today.setUpdate_time((int) (System.currentTimeMillis() / 1000));
        UserStudyTimeRecordDbHelper.getIntance().insert(today);

        UserStudyTimeRecordService service = Robolectric.buildService(UserStudyTimeRecordService.class).create().get();
        UserStudyTimeRecordService.MyBinder binder = (UserStudyTimeRecordService.MyBinder) service.onBind(null);
        binder.startTime();
        Thread.sleep(2500);
        StandIn.settle();
        binder.stopTime();
        StandIn.settle();

        assertEquals(before + 20 * 60, StandIn.server().store().user(1001).study_time);
        // Integer division rounds down to whole minutes: 1200 or 1201 seconds both give 1200, so
        // the exact seconds counted do not matter.
        assertEquals(20 * 60, UserStudyTimeRecordDbHelper.getIntance().getBean("1001").getStudy_time() / 60 * 60);
    }
}
