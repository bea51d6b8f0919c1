package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Anonymous subclass that keeps the generic type HashMap<String, ArrayList<String>> available at
 * runtime so Gson can deserialize into it.
 */
class DoProblemsActivity$1 extends TypeToken<HashMap<String, ArrayList<String>>> {
    final DoProblemsActivity this$0;

    DoProblemsActivity$1(DoProblemsActivity doProblemsActivity) {
        this.this$0 = doProblemsActivity;
    }
}
