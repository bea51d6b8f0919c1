/*
 * Checks that ParseUtil.parseLogin turns a join answer into a CCInteractBean with room, user, live
 * and media settings. The second test checks that parseRoomContext merges each new room snapshot
 * with the previous one and writes room and own-user settings back into that bean. Failure answers
 * from ParseUtil.getJsonObj and BarLeyUtil.checkLianmaiResult are expected to become ApiExceptions
 * that carry the server text.
 */
package com.bokecc.sskt.base.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.example.ccbarleylibrary.BarLeyUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseUtilTest {

    @Test
    public void joinAnswerFillsRoomUserLiveAndMediaAndFailIsAnError() throws Exception {
        // The session id sits at the top level, while room, user, live and zego each carry their
        // own object.
        CCInteractBean bean = ParseUtil.parseLogin(new JSONObject("{"
                + "\"sessionid\":\"S1\","
                + "\"room\":{\"id\":\"R1\",\"name\":\"Maths\",\"max_streams\":6,"
                + "  \"settings\":{\"classtype\":2,\"allow_chat\":false,\"video_mode\":2,\"talker_bitrate\":300}},"
                + "\"user\":{\"id\":\"U1\",\"name\":\"Ann\",\"role\":\"talker\","
                + "  \"settings\":{\"allow_audio\":false,\"hand_up\":true}},"
                + "\"live\":{\"status\":1,\"id\":\"L9\",\"last\":125},"
                + "\"zego\":{\"appid\":42,\"appsign\":\"0x0a,0xff,0x10\"}}"));

        assertEquals("R1", bean.getRoom().getRoomId());
        assertEquals("Maths", bean.getRoom().getRoomName());
        assertEquals(6, bean.getRoomMaxMaiCount());
        // No resolution field appears in the input, yet 720 is expected.
        assertEquals(720, bean.getMax_resolution());
        // The mode is expected from room.settings.classtype, 2 here.
        assertEquals(2, bean.getLianmaiMode());
        assertFalse(bean.isAollowChat());
        // The room-wide audio flag is expected true because room settings omit it, and it is
        // separate from the user's own allow_audio false checked below.
        assertTrue(bean.isAllAllowAudio());
        assertEquals(0, bean.getMediaMode());
        assertEquals(300, bean.getTalkerBitrate());

        assertEquals("U1", bean.getUserId());
        assertEquals("talker", bean.getUserRole());
        assertEquals("S1", bean.getUserSessionId());
        assertFalse(bean.getUserSetting().isAllowAudio());
        // The user settings omit allow_chat, so it is expected to default to true.
        assertTrue(bean.getUserSetting().isAllowChat());
        assertTrue(bean.getUserSetting().isHandUp());

        assertEquals(1, bean.getLiveStatus());
        assertEquals("L9", bean.getLiveId());
        // The numeric live.last 125 is expected back as the String "125".
        assertEquals("125", bean.getLiveTime());
        assertEquals(42L, bean.getmZegoAppId());
        // The comma-separated hex text is expected as a byte array, with 0xff stored as the signed
        // byte -1.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff, 0x10}, bean.getmZegoAppsign());

        // Two failure shapes are covered: error.message for general answers and a top-level
        // errorMsg for mic requests.
        try {
            ParseUtil.getJsonObj("{\"result\":\"FAIL\",\"error\":{\"message\":\"room closed\"}}");
            fail("a FAIL answer must be an error");
        } catch (ApiException e) {
            assertEquals("room closed", e.getMessage());
        }
        try {
            BarLeyUtil.checkLianmaiResult("{\"result\":\"FAIL\",\"errorMsg\":\"not on the mic\"}");
            fail("a FAIL answer to a mic request must be an error");
        } catch (ApiException e) {
            assertEquals("not on the mic", e.getMessage());
        }
    }

    @Test
    public void roomContextKeepsPreviousLinkStatusAndAppliesOwnSettings() throws Exception {
        CCInteractBean bean = ParseUtil.parseLogin(new JSONObject(
                "{\"room\":{\"id\":\"R1\"},\"user\":{\"id\":\"U2\",\"role\":\"talker\"}}"));
        // The first snapshot has no predecessor, so null is passed; its status values become the
        // previous status in the next call.
        RoomContext first = ParseUtil.parseRoomContext("{\"usersSeq\":3,\"settingSeq\":5,\"onlineUsers\":["
                + "{\"id\":\"U1\",\"role\":\"presenter\",\"status\":3},"
                + "{\"id\":\"U2\",\"role\":\"talker\",\"status\":0}]}", null, bean);

        // settingSeq is absent here, so 5 is expected to carry over from the first snapshot while
        // usersSeq moves to 4.
        RoomContext next = ParseUtil.parseRoomContext("{\"usersSeq\":4,"
                + "\"room\":{\"settings\":{\"allow_chat\":false,\"classtype\":1}},"
                + "\"onlineUsers\":["
                + "{\"id\":\"U1\",\"role\":\"presenter\",\"status\":3},"
                + "{\"id\":\"U2\",\"role\":\"talker\",\"status\":1,\"settings\":{\"allow_video\":false}},"
                + "{\"id\":\"U3\",\"role\":\"inspector\",\"status\":0}]}", first, bean);

        assertEquals(4, next.getUsersSeq());
        assertEquals(5, next.getSettingSeq());
        assertEquals(3, next.getOnLineUsers().size());
        CCUser teacher = next.getOnLineUsers().get(0);
        CCUser me = next.getOnLineUsers().get(1);
        CCUser newcomer = next.getOnLineUsers().get(2);
        // Role strings are expected to map to numbers: presenter to 0 and inspector to 3.
        assertEquals(0, teacher.getUserRole());
        assertEquals(3, newcomer.getUserRole());
        // U2 went from status 0 to 1, so the previous status is taken from the first snapshot; U1
        // stayed at 3 in both.
        assertEquals(0, me.getLianmaiStatusPre());
        assertEquals(1, me.getLianmaiStatus());
        assertEquals(3, teacher.getLianmaiStatusPre());

        // Room settings in the snapshot are written into the login bean, so chat is off and
        // classtype 1 sets the mode to 1. U2's allow_video false reaches the bean's user setting
        // because U2 is the logged-in user.
        assertFalse(bean.isAollowChat());
        assertEquals(1, bean.getLianmaiMode());
        assertFalse(bean.getUserSetting().isAllowVideo());
    }
}
