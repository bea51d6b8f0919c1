/*
 * Turns JSON answers of the document service into DocInfo and RoomDocs. Each public parse first
 * runs checked, which throws on a failed answer, then body, which unwraps "data" or "datas" when
 * present, then parseDoc for each document. Field names are read with fallbacks such as docid or
 * id and name or fileName, so both answer shapes map to the same model. parseRoomDocs and
 * parseMigratedRoomDocs behave identically.
 */
package com.bokecc.ccdocview;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses answers of the document service. An answer whose "result" is not "OK" (or whose
 * "success" is false) becomes an ApiException carrying the server's message.
 */
public final class DocResponseParser {
    private DocResponseParser() {
    }

    public static void log(String tag, String msg) {
        Tools.log(tag, msg);
    }

    private static JSONObject checked(String json) throws JSONException, ApiException {
        JSONObject obj = new JSONObject(json);
        // A "result" key decides when present, compared case-insensitively; otherwise "success"
        // decides, and a missing one counts as success, so an answer with neither key passes.
        boolean ok = obj.has("result") ? "OK".equalsIgnoreCase(obj.optString("result")) : obj.optBoolean("success", true);
        if (!ok) {
            JSONObject error = obj.optJSONObject("error");
            // The message comes from error.message, else msg, else errorMsg, and is empty when
            // none exists.
            String msg = error != null ? error.optString("message") : obj.optString("msg", obj.optString("errorMsg"));
            throw new ApiException(msg);
        }
        return obj;
    }

    private static JSONObject body(JSONObject obj) {
        JSONObject d = obj.optJSONObject("data");
        if (d == null) d = obj.optJSONObject("datas");
        // Falls back to the top-level object, so answers that carry their fields directly still
        // parse.
        return d != null ? d : obj;
    }

    static DocInfo parseDoc(JSONObject d) throws JSONException {
        DocInfo info = new DocInfo();
        info.setDocId(d.optString("docid", d.optString("id")));
        info.setRoomId(d.optString("roomid", d.optString("room_id")));
        info.setName(d.optString("name", d.optString("fileName")));
        info.setWidth(d.optInt("width"));
        info.setHeight(d.optInt("height"));
        info.setUseSDK(d.optBoolean("useSDK"));
        info.setDocMode(d.optInt("mode", 1));
        ArrayList<String> urls = new ArrayList<>();
        JSONArray pages = d.optJSONArray("pages");
        if (pages != null) {
            for (int i = 0; i < pages.length(); i++) {
                Object p = pages.get(i);
                // A page entry is either an object whose url field is used, or a bare value whose
                // text is used as the URL.
                urls.add(p instanceof JSONObject ? ((JSONObject) p).optString("url") : String.valueOf(p));
            }
        }
        info.setAllImgUrls(urls);
        // The page count prefers pageSize, then totalPage, then the number of URLs read, so a
        // document with three pages and neither key gets 3.
        info.setPageTotalNum(d.optInt("pageSize", d.optInt("totalPage", urls.size())));
        info.setPosition(0);
        return info;
    }

    private static RoomDocs docs(JSONObject obj) throws JSONException {
        JSONObject b = body(obj);
        JSONArray arr = b.optJSONArray("docs");
        if (arr == null) arr = b.optJSONArray("list");
        ArrayList<DocInfo> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                // getJSONObject throws JSONException if an entry is not an object, which aborts
                // the whole list.
                JSONObject d = arr.getJSONObject(i);
                // Only finished conversions (status 1, or no status given) can be shown.
                if (!d.has("status") || d.optInt("status") == 1) list.add(parseDoc(d));
            }
        }
        RoomDocs docs = new RoomDocs();
        docs.setDoneDocs(list);
        return docs;
    }

    public static RoomDocs parseRoomDocs(String json) throws JSONException, ApiException {
        return docs(checked(json));
    }

    public static RoomDocs parseMigratedRoomDocs(String json) throws JSONException, ApiException {
        return docs(checked(json));
    }

    public static DocInfo parseDocInfo(String json) throws JSONException, ApiException {
        JSONObject b = body(checked(json));
        JSONObject doc = b.optJSONObject("doc");
        // A nested "doc" object is used when present, else the unwrapped body itself.
        return parseDoc(doc != null ? doc : b);
    }

    /** Only checks the answer for an error. */
    public static void parseDeleteResult(String json) throws JSONException, ApiException {
        checked(json);
    }
}
