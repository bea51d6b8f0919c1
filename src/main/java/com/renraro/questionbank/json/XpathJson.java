package com.renraro.questionbank.json;

import com.google.gson.Gson;
import com.renraro.cuplmba.utils.CourseDetailData;

/**
 * Reads the JSON answers of the course pages into their beans.
 */
public class XpathJson {

    private static volatile XpathJson sInstance;

    private final Gson gson = new Gson();

    public static XpathJson getInstance() {
        if (sInstance == null) {
            synchronized (XpathJson.class) {
                if (sInstance == null) {
                    sInstance = new XpathJson();
                }
            }
        }
        return sInstance;
    }

    /** The course detail answer (flag, msg, data.video); malformed JSON throws JsonSyntaxException. */
    public CourseDetailData getCourseDetail(String json) {
        return gson.fromJson(json, CourseDetailData.class);
    }
}
