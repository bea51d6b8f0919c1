/*
 * A Gson TypeToken that keeps the generic type HashMap<String, ArrayList<String>> available for
 * deserialization. It also stores the given activity.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ImageListTypeToken extends TypeToken<HashMap<String, ArrayList<String>>> {
    final DoProblemsActivity activity;

    ImageListTypeToken(DoProblemsActivity activity) {
        this.activity = activity;
    }
}
