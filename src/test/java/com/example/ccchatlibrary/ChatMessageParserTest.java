/*
 * Checks that ChatMessageParser turns raw JSON chat payloads into ChatPublic objects, and that
 * CCChatManager resolves a picked Downloads document to a file path. The parser tests compare each
 * sender, role, message type, text and time against the input JSON. The path test first registers
 * a documents provider with Robolectric's package manager and only then builds the Uri it
 * resolves.
 */
package com.example.ccchatlibrary;

import static org.junit.Assert.assertEquals;

import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatPublic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies working Android classes such as org.json, Uri and DocumentsContract, which
 * a plain JVM test only has as stubs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageParserTest {

    @Test
    public void socketMessagesSplitIntoTextAndImageWithSenderRole() throws Exception {
        // Socket text payloads use lower-case keys (userid, userrole, msg), and role "presenter"
        // is expected to map to 0.
        ChatPublic text = ChatMessageParser.parseChatMessage(
                "{\"userid\":\"U1\",\"username\":\"Ann\",\"userrole\":\"presenter\",\"msg\":\"hello\",\"time\":\"00:01:05\"}");
        assertEquals("U1", text.getFrom().getUserId());
        // Role strings map to numbers across this test: presenter gives 0, talker gives 1 and
        // assistant gives 4.
        assertEquals(0, text.getFrom().getUserRole());
        assertEquals(ChatMsg.TYPE_TEXT, text.getMsg().getType());
        assertEquals("hello", text.getMsg().getMsg());
        assertEquals("00:01:05", text.getMsg().getTime());

        // The expected message is the text between the "[img_" prefix and the closing "]", so
        // parseImageMessage both strips the marker and sets TYPE_IMAGE.
        ChatPublic image = ChatMessageParser.parseImageMessage(
                "{\"userid\":\"U2\",\"userrole\":\"talker\",\"msg\":\"[img_https://cdn.x/p.png]\"}");
        assertEquals(1, image.getFrom().getUserRole());
        assertEquals(ChatMsg.TYPE_IMAGE, image.getMsg().getType());
        assertEquals("https://cdn.x/p.png", image.getMsg().getMsg());

        // parseChatImage takes the picture address from a separate "url" key instead of from msg.
        ChatPublic media = ChatMessageParser.parseChatImage(
                "{\"userid\":\"U3\",\"userrole\":\"assistant\",\"url\":\"https://cdn.x/q.png\"}");
        assertEquals(4, media.getFrom().getUserRole());
        assertEquals(ChatMsg.TYPE_IMAGE, media.getMsg().getType());
        assertEquals("https://cdn.x/q.png", media.getMsg().getMsg());
    }

    @Test
    public void chatLogEntriesTakeTheirContentAndKeepOrder() throws Exception {
        // The two entries spell their keys differently: the first uses userId/userName/role with
        // the text nested in content.msg, and the second uses lower-case keys with a top-level
        // msg. parseChatHistory must read both forms.
        JSONArray log = new JSONArray("["
                + "{\"userId\":\"U1\",\"userName\":\"Ann\",\"role\":\"presenter\",\"time\":\"10\","
                + "  \"content\":{\"msg\":\"first\"}},"
                + "{\"userid\":\"U2\",\"username\":\"Bob\",\"userrole\":\"talker\",\"time\":\"20\","
                + "  \"msg\":\"[img_https://cdn.x/r.png]\"}]");
        // The list must keep the array's order, so index 0 is U1's entry and index 1 is U2's.
        ArrayList<ChatPublic> chats = ChatMessageParser.parseChatHistory(log).getChatPublics();
        assertEquals(2, chats.size());
        assertEquals("U1", chats.get(0).getFrom().getUserId());
        assertEquals("Ann", chats.get(0).getFrom().getUserName());
        assertEquals(0, chats.get(0).getFrom().getUserRole());
        assertEquals("first", chats.get(0).getMsg().getMsg());
        assertEquals("10", chats.get(0).getMsg().getTime());
        // The log entry is recognised as an image from the bracketed msg form, the same way
        // parseImageMessage recognises it.
        assertEquals(ChatMsg.TYPE_IMAGE, chats.get(1).getMsg().getType());
        assertEquals("https://cdn.x/r.png", chats.get(1).getMsg().getMsg());

        // parseLiveTime returns live.last as a string ("95") when present, and returns the given
        // default ("7") when the object has no "live" key.
        assertEquals("95", ChatMessageParser.parseLiveTime(new JSONObject("{\"live\":{\"last\":95}}"), "7"));
        assertEquals("7", ChatMessageParser.parseLiveTime(new JSONObject("{\"chatLog\":[]}"), "7"));
    }

    /** A picture picked in Downloads on newer Android has a "raw:" document id; its path is that id's path. */
    @Test
    public void downloadsPictureWithRawIdGivesItsPath() {
        // Registering a provider for this authority with the PROVIDER_INTERFACE filter lets
        // DocumentsContract checks that look up a documents provider find one for the Uri built
        // below.
        android.content.pm.ProviderInfo downloads = new android.content.pm.ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = RuntimeEnvironment.getApplication().getPackageName();
        downloads.name = "DownloadStorageProvider";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(downloads);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new android.content.ComponentName(downloads.packageName, downloads.name),
                new android.content.IntentFilter(android.provider.DocumentsContract.PROVIDER_INTERFACE));
        // The document id is "raw:" followed by an absolute path, and the expected result is that
        // path with the prefix dropped.
        android.net.Uri picked = android.provider.DocumentsContract.buildDocumentUri(downloads.authority, "raw:/storage/emulated/0/Download/a.png");
        assertEquals("/storage/emulated/0/Download/a.png", CCChatManager.getInstance().getImageAbsolutePath(picked));
    }
}
