/*
 * Feeds DocResponseParser the two JSON answer formats used by the document service. One has
 * result/data fields and the other has success/datas fields. The test checks which documents are
 * kept and how page lists, page totals and modes are filled in, and that a failed answer in either
 * format becomes an ApiException that carries the server's message.
 */
package com.bokecc.ccdocview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocResponseParserTest {

    @Test
    public void roomDocsKeepOnlyFinishedConversionsWithTheirPages() throws Exception {
        // d2 has status 0 and is expected to be dropped, while d3 has no status field and is
        // expected to be kept, giving two done documents.
        RoomDocs docs = DocResponseParser.parseRoomDocs("{\"result\":\"OK\",\"data\":{\"docs\":["
                + "{\"docid\":\"d1\",\"name\":\"a.ppt\",\"status\":1,\"mode\":0,"
                + "  \"pages\":[{\"url\":\"http://x/1.jpg\"},{\"url\":\"http://x/2.jpg\"}]},"
                + "{\"docid\":\"d2\",\"name\":\"b.ppt\",\"status\":0,\"pages\":[]},"
                + "{\"docid\":\"d3\",\"name\":\"c.pdf\",\"pageSize\":9,\"pages\":[\"http://y/1.jpg\"]}]}}");

        assertEquals(2, docs.getDoneDocs().size());
        DocInfo first = docs.getDoneDocs().get(0);
        assertEquals("d1", first.getDocId());
        assertEquals(0, first.getDocMode());
        // Pages given as objects with a url field and pages given as plain strings are both
        // expected to become a flat list of URLs.
        assertEquals(Arrays.asList("http://x/1.jpg", "http://x/2.jpg"), first.getAllImgUrls());
        assertEquals(2, first.getPageTotalNum());
        DocInfo third = docs.getDoneDocs().get(1);
        assertEquals("d3", third.getDocId());
        // d3 has no mode field and is expected to get mode 1, while d1's explicit 0 is kept.
        assertEquals(1, third.getDocMode());
        assertEquals(Arrays.asList("http://y/1.jpg"), third.getAllImgUrls());
        // pageSize 9 is expected to win over the single listed page; d1, without pageSize, counts
        // its two pages.
        assertEquals(9, third.getPageTotalNum());

        // The other answer format nests the document under datas.doc and uses id and fileName as
        // its field names.
        DocInfo one = DocResponseParser.parseDocInfo(
                "{\"success\":true,\"datas\":{\"doc\":{\"id\":\"d7\",\"fileName\":\"z.pdf\",\"pages\":[\"u\"]}}}");
        assertEquals("d7", one.getDocId());
        assertEquals("z.pdf", one.getName());
    }

    @Test
    public void failedAnswersBecomeErrorsWithTheServerMessage() throws Exception {
        // A failure looks different in each format: result FAIL with error.message, or success
        // false with msg.
        String[] failed = {
                "{\"result\":\"FAIL\",\"error\":{\"message\":\"no such doc\"}}",
                "{\"success\":false,\"msg\":\"no such doc\"}"};
        for (String answer : failed) {
            try {
                DocResponseParser.parseDeleteResult(answer);
                fail("accepted " + answer);
            } catch (ApiException e) {
                assertEquals("no such doc", e.getMessage());
            }
        }
        // An OK answer must return without throwing.
        DocResponseParser.parseDeleteResult("{\"result\":\"OK\"}");
    }
}
