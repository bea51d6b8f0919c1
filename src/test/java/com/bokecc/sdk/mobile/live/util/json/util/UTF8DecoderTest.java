package com.bokecc.sdk.mobile.live.util.json.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UTF8DecoderTest {

    private static String decode(byte[] bytes) throws CharacterCodingException {
        return new UTF8Decoder().decode(ByteBuffer.wrap(bytes)).toString();
    }

    private static int malformedLength(int... bytes) throws CharacterCodingException {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        try {
            decode(b);
        } catch (MalformedInputException e) {
            return e.getInputLength();
        }
        fail("accepted malformed input");
        return -1;
    }

    @Test
    public void malformedSequencesAreFlaggedWithTheirLength() throws Exception {
        assertEquals("plain ascii", decode("plain ascii".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(1, malformedLength('a', 0xC0, 0x80, 'b'));       // overlong two-byte form
        assertEquals(1, malformedLength(0xE0, 0x80, 0x80));           // overlong three-byte form
        assertEquals(1, malformedLength(0xF0, 0x8F, 0xBF, 0xBF));     // overlong four-byte form
        assertEquals(1, malformedLength(0xF5, 0x80, 0x80, 0x80));     // above U+10FFFF
        assertEquals(2, malformedLength(0xE2, 0x82, 'x'));            // cut three-byte form
        assertEquals(1, malformedLength(0x80));                       // stray continuation
        assertEquals("a\uFFFD\uFFFDb", new UTF8Decoder().onMalformedInput(CodingErrorAction.REPLACE)
                .decode(ByteBuffer.wrap(new byte[]{'a', (byte) 0xC0, (byte) 0x80, 'b'})).toString());
    }

    /**
     * Fails: any well-formed non-ASCII input throws ArrayIndexOutOfBoundsException (wrapped in
     * CoderMalfunctionError). UTF8Decoder.java:136 runs the ASCII loop up to asciiLimit, a bound
     * computed once from the output room (line 133); after a multi-byte character the input
     * runs out first and src[srcPos] is read past the limit.
     */
    @Test
    public void wellFormedMultiByteTextDecodes() throws Exception {
        for (String s : new String[]{"\u00e9", "a\u00e9b", "\u20ac 5", "h\uD83D\uDE00i"}) {
            assertEquals(s, decode(s.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
