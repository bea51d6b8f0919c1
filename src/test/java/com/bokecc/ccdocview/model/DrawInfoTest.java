/*
 * Checks how DrawInfo files incoming whiteboard messages into per-document, per-page shape lists.
 * The message types used here are 3 for a rectangle, 4 for a circle, 9 to erase by drawid, 1 to
 * undo, 0 to clear a page, 7 to clear everything and 13 for pen strokes. The test also checks how
 * pen pieces of one stroke are joined and how colour and alpha become Paint values.
 */
package com.bokecc.ccdocview.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawInfoTest {

    /**
     * The draw argument is pasted in as raw JSON, so callers pass an object, an array or a quoted
     * empty string.
     */
    private static JSONObject msg(int type, String docId, int page, String drawId, String draw) throws Exception {
        return new JSONObject("{\"type\":" + type + ",\"docid\":\"" + docId + "\",\"page\":" + page
                + ",\"drawid\":\"" + drawId + "\",\"alpha\":1,\"thickness\":1,\"width\":800,\"color\":\"#ff0000\","
                + "\"draw\":" + draw + "}");
    }

    /**
     * Coordinates and sizes are fractions of the page, between 0 and 1.
     */
    private static final String RECT = "{\"x\":0.1,\"y\":0.1,\"width\":0.2,\"height\":0.2}";
    private static final String CIRCLE = "{\"x\":0.5,\"y\":0.5,\"heightRadius\":0.1}";

    /**
     * get(page) returns null for a page with no list, so calling this on such a page throws
     * NullPointerException.
     */
    private static int count(DrawInfo info, String docId, int page) {
        return info.getDocShapes(docId).get(page).size();
    }

    @Test
    public void shapesAreStoredPerDocAndPageAndRemovedByEraseUndoAndClear() throws Exception {
        DrawInfo info = new DrawInfo(RuntimeEnvironment.getApplication());
        assertNotNull(info.createShape(msg(3, "D1", 1, "a", RECT)));
        info.createShape(msg(4, "D1", 1, "b", CIRCLE));
        info.createShape(msg(3, "D1", 1, "c", RECT));
        info.createShape(msg(3, "D1", 2, "d", RECT));
        info.createShape(msg(3, "WhiteBorad", 0, "w", RECT));
        assertEquals(3, count(info, "D1", 1));
        assertEquals(1, count(info, "D1", 2));
        // Shapes for WhiteBorad are expected under page -1 even though the message said page 0,
        // and page 0 stays empty.
        assertEquals(1, count(info, "WhiteBorad", -1));
        assertNull(info.getDocShapes("WhiteBorad").get(0));

        info.createShape(msg(9, "D1", 1, "a", "\"\""));      // erase drawid a
        assertEquals(2, count(info, "D1", 1));
        // After erasing a, page 1 holds b and c; undo removes the newest one, c, leaving b.
        info.createShape(msg(1, "D1", 1, "x", "\"\""));      // undo: drops the newest (c)
        assertEquals(1, count(info, "D1", 1));
        info.createShape(msg(9, "D1", 1, "b", "\"\""));      // b was the one left
        assertEquals(0, count(info, "D1", 1));
        assertEquals(1, count(info, "D1", 2));

        // Clearing affects only D1 page 2; the WhiteBorad shape is expected to survive.
        info.createShape(msg(0, "D1", 2, "y", "\"\""));      // clear page 2 only
        assertEquals(0, count(info, "D1", 2));
        assertEquals(1, count(info, "WhiteBorad", -1));
        info.createShape(msg(7, "D1", 2, "z", "\"\""));      // clear everything
        // After type 7 the WhiteBorad entry itself is gone, so getDocShapes returns null rather
        // than an empty map.
        assertNull(info.getDocShapes("WhiteBorad"));
    }

    @Test
    public void penPiecesOfOneStrokeJoinAndColoursAreDecoded() throws Exception {
        DrawInfo info = new DrawInfo(RuntimeEnvironment.getApplication());
        // The first pen piece returns null yet is stored, and the next piece of drawid p starts at
        // (0.2, 0.2), where the first ended, so it joins that stroke and the count stays 1.
        assertNull(info.createShape(msg(13, "D1", 1, "p", "[{\"x\":0.1,\"y\":0.1},{\"x\":0.2,\"y\":0.2}]")));
        info.createShape(msg(13, "D1", 1, "p", "[{\"x\":0.2,\"y\":0.2},{\"x\":0.3,\"y\":0.3}]"));
        assertEquals(1, count(info, "D1", 1));
        // This piece of p starts at 0.9, not at the stroke's last point 0.3, so it becomes a new
        // shape, and q is another drawid, giving 3.
        info.createShape(msg(13, "D1", 1, "p", "[{\"x\":0.9,\"y\":0.9},{\"x\":0.8,\"y\":0.8}]"));
        info.createShape(msg(13, "D1", 1, "q", "[{\"x\":0.8,\"y\":0.8},{\"x\":0.7,\"y\":0.7}]"));
        assertEquals(3, count(info, "D1", 1));

        JSONObject decimal = msg(3, "D2", 1, "r", RECT);
        // "255" is read as a decimal colour, 0x0000ff, and alpha 0.5 becomes 127, that is 0.5 ×
        // 255 = 127.5 truncated.
        decimal.put("color", "255");
        decimal.put("alpha", 0.5);
        DrawInfo.DrawShape blue = info.createShape(decimal);
        assertEquals(0x0000ff, blue.strokePaint.getColor() & 0xffffff);
        assertEquals(127, blue.strokePaint.getAlpha());
        JSONObject noColour = msg(3, "D2", 1, "s", RECT);
        // An unparseable colour is expected to fall back to RGB 0.
        noColour.put("color", "NaN");
        assertEquals(0, info.createShape(noColour).strokePaint.getColor() & 0xffffff);
    }
}
