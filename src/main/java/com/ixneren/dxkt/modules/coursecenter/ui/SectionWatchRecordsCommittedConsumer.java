package com.ixneren.dxkt.modules.coursecenter.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Keeps the list passed in at creation and hands it, together with each JsonObject result, to
 * clearCommittedRecords.
 */
final class SectionWatchRecordsCommittedConsumer implements Consumer {
    private final ArrayList records;

    private SectionWatchRecordsCommittedConsumer(ArrayList arrayList) {
        this.records = arrayList;
    }

    public static Consumer create(ArrayList arrayList) {
        return new SectionWatchRecordsCommittedConsumer(arrayList);
    }

    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment.clearCommittedRecords(this.records, (JsonObject) obj);
    }
}
