package com.bokecc.ccdocview.model;

import java.util.ArrayList;

/**
 * Documents of a room whose conversion is done.
 */
public class RoomDocs {
    private ArrayList<DocInfo> doneDocs;

    public ArrayList<DocInfo> getDoneDocs() {
        return doneDocs;
    }

    public void setDoneDocs(ArrayList<DocInfo> doneDocs) {
        this.doneDocs = doneDocs;
    }
}
