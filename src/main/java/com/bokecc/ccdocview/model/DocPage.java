package com.bokecc.ccdocview.model;

import org.json.JSONObject;

/**
 * The page a document view shows: document id and file name, page index, page image URL ("#"
 * for the whiteboard), page size and display mode (1 fit, 2 fill width; 0 picture/whiteboard).
 */
public class DocPage {
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    private int pageIndex;
    private String url = "#";
    private int docMode;
    private boolean useSDK;
    private int width;
    private int height;

    public DocPage() {
    }

    /** From the "value" object of a page_change message. */
    public DocPage(JSONObject value) {
        if (value == null) return;
        docId = value.optString("docid", docId);
        fileName = value.optString("fileName", fileName);
        pageIndex = value.optInt("page");
        url = value.optString("url", url);
        useSDK = value.optBoolean("useSDK");
        docMode = value.optInt("mode");
        width = value.optInt("width");
        height = value.optInt("height");
    }

    /** From a page change entry of the room history. */
    public void parseHistory(JSONObject entry) {
        if (entry == null) return;
        docId = entry.optString("encryptDocId", entry.optString("docid", docId));
        fileName = entry.optString("docName", entry.optString("fileName", fileName));
        pageIndex = entry.optInt("page");
        url = entry.optString("url", url);
        useSDK = entry.optBoolean("useSDK");
        docMode = entry.optInt("mode");
        width = entry.optInt("width");
        height = entry.optInt("height");
    }

    public String getDocId() {
        return docId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** Same as the page index: position of the page in the document. */
    public int getPosition() {
        return pageIndex;
    }

    public String getUrl() {
        return url;
    }

    /** URL of the page image; its folder holds every page as N.jpg. */
    public String getPageUrl() {
        return url;
    }

    public int getDocMode() {
        return docMode;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public int getWith() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
