/*
 * Opens a greenDAO dev session on a test database and checks two tables. A replay download must be
 * found again by its vod id. For watch records, a second insertOrReplace for the same section must
 * replace the first row, not add to it.
 */
package com.valtarix.ixneren.greendao;

import static org.junit.Assert.assertEquals;

import com.ixneren.dxkt.component.database.data.PlaybackWatchRecordDbData;
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void schemaStoresAndFindsRecords() {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "ixneren-test.db");

        DownloadLivebackBean replay = new DownloadLivebackBean();
        replay.setVod_id("v-1");
        replay.setLive_title("Replay one");
        session.getDownloadLivebackBeanDao().insert(replay);
        DownloadLivebackBean found = session.getDownloadLivebackBeanDao().queryBuilder()
                .where(DownloadLivebackBeanDao.Properties.Vod_id.eq("v-1")).unique();
        assertEquals("Replay one", found.getLive_title());

        PlaybackWatchRecordDbDataDao records = session.getPlaybackWatchRecordDbDataDao();
        // Both rows have a null id. A count of 1 and an end time of 75 therefore need section_id
        // to act as the key that insertOrReplace replaces on.
        records.insertOrReplace(new PlaybackWatchRecordDbData(null, "s-9", 30));
        records.insertOrReplace(new PlaybackWatchRecordDbData(null, "s-9", 75));
        assertEquals(1, records.count());
        assertEquals(75, records.queryBuilder()
                .where(PlaybackWatchRecordDbDataDao.Properties.Section_id.eq("s-9")).unique().getEnd_time());
    }
}
