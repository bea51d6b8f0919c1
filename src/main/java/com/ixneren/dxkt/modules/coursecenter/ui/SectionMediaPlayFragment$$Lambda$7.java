package com.ixneren.dxkt.modules.coursecenter.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Keeps the list passed in at creation and hands it, together with each JsonObject result, to
 * _lambda$commitWatchRecords$6.
 */
final /* synthetic */ class SectionMediaPlayFragment$$Lambda$7 implements Consumer {
    private final ArrayList list;

    private SectionMediaPlayFragment$$Lambda$7(ArrayList arrayList) {
        this.list = arrayList;
    }

    public static Consumer lambdaFactory$(ArrayList arrayList) {
        return new SectionMediaPlayFragment$$Lambda$7(arrayList);
    }

    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment._lambda$commitWatchRecords$6(this.list, (JsonObject) obj);
    }
}
